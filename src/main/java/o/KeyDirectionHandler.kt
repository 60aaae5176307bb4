/*
 * Extends InputHandler with a single onDirection callback that takes no arguments.
 */
package o

interface KeyDirectionHandler : InputHandler {
    fun onDirection()
}
