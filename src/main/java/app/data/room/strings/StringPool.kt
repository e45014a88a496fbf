package app.data.room.strings

object StringPool {
    /** Closes a quoted value's clause and opens the next one: "(a = 'x" + this + "b)" */
    @JvmField
    val selectionJoiner = "') and ("
}
