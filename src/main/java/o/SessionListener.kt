/*
 * Callbacks fired when a session opens and when it closes.
 */
package o

interface SessionListener {
    fun onOpen()
    fun onClose()
}
