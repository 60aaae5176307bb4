/*
 * Receives text messages, one string per onMessage call.
 */
package o

interface MessageListener {
    fun onMessage(message: String)
}
