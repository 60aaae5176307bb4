/*
 * Coalesces Compose snapshot global writes into apply-notification dispatches on the main UI
 * dispatcher. After start registers the observer, the first write sets the ready flag and queues
 * one signal; the consumer clears the flag and sends notifications.
 */
package o

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

object ChangeDispatchScheduler {

    private val started = AtomicBoolean(false)
    private val ready = AtomicBoolean(false)

    fun readyFlag(): AtomicBoolean = ready

    fun start() {
        // Repeated calls return early, so only one observer and consumer are ever created.
        if (!started.compareAndSet(false, true)) {
            return
        }

        val channel = Channel<Unit>(capacity = 1)
        CoroutineScope(AndroidUiDispatcher.Main).launch {
            channel.consumeEach {
                // Cleared before dispatching, so writes made during the dispatch queue another
                // one.
                ready.set(false)
                Snapshot.sendApplyNotifications()
            }
        }
        // At most one dispatch is queued until the consumer clears the flag.
        Snapshot.registerGlobalWriteObserver {
            if (ready.compareAndSet(false, true)) {
                channel.trySend(Unit)
            }
        }
    }
}
