/*
 * Base for bound Android services that receive Messenger messages through a MessageRelay and
 * accept only code 102 carrying an Intent. Accepted messages are copied and run as
 * MessageProcessor tasks on a single-thread executor, so requests execute one at a time in arrival
 * order. Subclasses supply serviceName, which doubles as the log tag.
 */
package o

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import java.util.concurrent.Executors

abstract class RequestHandlerService : Service(), MessageHandler {

    private var messenger: Messenger? = null
    private val executor = Executors.newSingleThreadExecutor()

    override fun onCreate() {
        super.onCreate()
        Logger.debug(logTag(), "onCreate")
    }

    final override fun handleMessage(message: Message) {
        Logger.debug(logTag(), "onHandleRequest: what = " + message.what)
        if (message.what == 102 && message.obj != null && message.obj is Intent) {
            // The copy is needed because the framework may recycle the original message once
            // handleMessage returns, before the executor runs it.
            val deliveryRequestMessage = Message.obtain(message)
            val packageName = this.packageName
            executor.submit(MessageProcessor(deliveryRequestMessage, packageName, executor))
        } else {
            Logger.debug(logTag(), "unsupported request = " + message.what)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Each bind creates a fresh Messenger and replaces the previous one.
        messenger = Messenger(MessageRelay(this))
        return messenger!!.binder
    }

    override fun onDestroy() {
        // shutdownNow interrupts a running task and discards queued ones.
        executor.shutdownNow()
        super.onDestroy()
        Logger.debug(logTag(), "destroyed")
    }

    abstract val serviceName: String

    fun logTag(): String = serviceName
}
