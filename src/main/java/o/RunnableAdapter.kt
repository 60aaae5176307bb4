/*
 * Wraps a lambda as a Task; each run call invokes it once.
 */
package o

internal class RunnableAdapter(private val block: () -> Unit) : Task {
    override fun run() {
        block()
    }
}
