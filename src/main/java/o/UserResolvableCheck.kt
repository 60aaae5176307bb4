/*
 * Exposes a single suspending isResolvable check that returns a Boolean.
 */
package o

interface UserResolvableCheck {
    suspend fun isResolvable():Boolean
}
