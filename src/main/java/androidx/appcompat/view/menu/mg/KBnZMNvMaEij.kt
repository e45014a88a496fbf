package androidx.appcompat.view.menu.mg

object KBnZMNvMaEij {
    /** The remote switch for reward credits, the key the other reward checks read. */
    @JvmField
    var aQySXZtoj: String = "add_reward_credits"
}
