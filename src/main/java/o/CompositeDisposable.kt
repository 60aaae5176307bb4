/*
 * Holds dispose callbacks and disposes them in reverse order, last added first.
 */
package o

internal class CompositeDisposable {
    val disposables : ArrayList<DisposeCallback> = ArrayList()
    fun dispose() {
        disposables.indices.reversed().forEach { disposables[it].dispose() }
    }
}
