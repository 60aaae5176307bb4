package o

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The Handler behind a request service's Messenger: each incoming message is handed, on the main
 * looper, to the service's [MessageHandler].
 */
class MessageRelay(private val target: MessageHandler) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        target.handleMessage(msg)
    }
}
