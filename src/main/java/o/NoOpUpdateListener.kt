/*
 * Singleton update listener that ignores every event it receives.
 */
package o

internal object NoOpUpdateListener : (UpdateEvent) -> Unit {
    override fun invoke(event: UpdateEvent) { // do nothing
    }
}
