/*
 * Declares a single release method for objects that can free what they hold.
 */
package core

internal interface Resettable {

    fun release()
}
