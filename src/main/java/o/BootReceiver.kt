/*
 * Handles a broadcast by preparing a device status on an IO coroutine. If that status's store is
 * enabled, it sends a boot notification and then shuts the status down.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.DeviceStatus as Result

internal class BootReceiver : BroadcastReceiver() {
    /**
     * Both dependencies are read from ConnectionListener when the receiver is constructed, not on
     * each broadcast.
     */
    private val result: Result = ConnectionListener.mInstance.resultLazy.value
    private val kernelNotificationManager: KernelNotificationManager = ConnectionListener.mKernelNotificationManager

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLogger.log("BootReceiver", "Received Boot Completed Broadcast")
        // The scope is created for each broadcast, so onReceive returns before this work runs.
        CoroutineScope(Dispatchers.IO).launch {
            result.prepare()
            if (result.store.isEnabled()) {
                kernelNotificationManager.notifyBoot()
                // Shutdown runs only on the enabled path.
                result.shutdown()
            }
        }
    }

    companion object
}
