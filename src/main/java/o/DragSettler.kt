/*
 * A drag lifecycle that can also suspend until the drag stops, then return a Boolean.
 */
package o

internal interface DragSettler : DragLifecycle {

    suspend fun awaitStop(): Boolean
}
