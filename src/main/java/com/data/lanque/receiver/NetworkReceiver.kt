/*
 * BroadcastReceiver that shows a short toast whenever it is woken while the active network is
 * absent or not connected. One shared instance is handed out, so the same object can be registered
 * and later unregistered.
 */
package com.data.lanque.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.data.lanque.ext.shortToast

/** Tells the user when the network goes away. */
class NetworkReceiver : BroadcastReceiver() {

    companion object {
        private val receiver = NetworkReceiver()

        @JvmStatic
        fun getNetWorkReceiver(): BroadcastReceiver = receiver
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo gives null here, and != true counts that as disconnected.
        if (manager.activeNetworkInfo?.isConnected != true) {
            "网络连接已断开，请检查网络设置".shortToast(context)
        }
    }
}
