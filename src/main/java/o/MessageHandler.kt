/*
 * Single-method callback for Android Message objects, implemented by RequestHandlerService.
 */
package o

import android.os.Message

interface MessageHandler {
    fun handleMessage(message: Message)
}
