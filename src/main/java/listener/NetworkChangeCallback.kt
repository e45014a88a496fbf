package listener

/** Told by network.NetworkStateReceiver that connectivity changed. */
interface NetworkChangeCallback {
    fun onNetworkChanged()
}
