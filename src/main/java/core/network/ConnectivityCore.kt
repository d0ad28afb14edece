/*
 * Keeps the last known connectivity state and publishes each transition. At construction it reads
 * the current state from the application context and registers a receiver for the connectivity
 * broadcast. Each broadcast calls update, which compares a fresh reading with the stored one and
 * posts an event only when they differ. getConnectivityState returns the stored value, so without
 * an application context it stays NetworkUnavailable.
 */
package core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.yy.mobile.EventBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.Logger

import network.ConnectivityChangeEvent
import network.ConnectivityCoreKey

import tv.athena.live.streambase.utils.NetworkUtils

/**
 * 网络状态core: watches the device's connectivity from its creation on and posts a
 * ConnectivityChangeEvent on the EventBus each time the state changes.
 */
class ConnectivityCore : ConnectivityCoreKey {

    /**
     * Volatile so a read from another thread sees the receiver's latest write.
     */
    @Volatile
    private var state: NetworkUtils.ConnectivityState = NetworkUtils.ConnectivityState.NetworkUnavailable

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            update(context)
        }
    }

    init {
        val context = BasicConfig.getInstance().appContext
        if (context != null) {
            state = NetworkUtils.getConnectivityState(context)
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else {
            Logger.warn(TAG, "no application context, connectivity is not watched")
        }
    }

    /**
     * Reads the state again and posts the change, if any.
     */
    fun update(context: Context) {
        // Captured before the new reading so the event carries both the old and the new state.
        val previous = state
        val current = NetworkUtils.getConnectivityState(context)
        // Repeated broadcasts with no real change post nothing.
        if (previous == current) {
            return
        }
        state = current
        Logger.info(TAG, "connectivity $previous -> $current")
        EventBus.getDefault().post(ConnectivityChangeEvent(previous, current))
    }

    override fun getConnectivityState(): NetworkUtils.ConnectivityState = state

    companion object {
        private const val TAG = "ConnectivityCore"
    }
}
