package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import listener.NetworkChangeCallback

/** Registered for CONNECTIVITY_ACTION; passes each change on to its listener. */
class NetworkStateReceiver : BroadcastReceiver() {
    var listener: NetworkChangeCallback? = null

    override fun onReceive(context: Context, intent: Intent) {
        listener?.onNetworkChanged()
    }
}
