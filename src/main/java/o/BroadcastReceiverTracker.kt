package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Minimal base that owns the receiver lifecycle and delegates to the subclass.
 */
abstract class BroadcastReceiverTracker<T>(
    context: Context,
    taskExecutor: TaskExecutor
) : StateTracker<T>(context, taskExecutor) {

    /**
     * Intent filter to register for this receiver.
     */
    abstract fun intentFilter(): IntentFilter

    /**
     * Handle a received intent.
     */
    abstract fun onIntentReceived(intent: Intent)

    /**
     * Register the receiver against the provided context.
     */
    override fun register() {
        LoggerProvider.get()
        ReceiverTracking.tag()
        // The same receiver instance must reach unregisterReceiver, which is why it is held in a
        // field. Unregistering a receiver that is not registered throws IllegalArgumentException.
        context().registerReceiver(receiver, intentFilter())
    }

    /**
     * Unregister the receiver.
     */
    override fun unregister() {
        LoggerProvider.get()
        ReceiverTracking.tag()
        context().unregisterReceiver(receiver)
    }

    /**
     * The actual receiver that forwards intents to [onIntentReceived].
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // With no handler given, onReceive runs on the main thread, so onIntentReceived should
        // return quickly.
        override fun onReceive(context: Context, intent: Intent) {
            onIntentReceived(intent)
        }
    }
}
