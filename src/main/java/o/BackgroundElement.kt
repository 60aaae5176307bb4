/*
 * Contract: run a suspending block that produces a DirectExecutor, or wrap an existing executor.
 */
package o

public interface BackgroundElement {
    suspend fun execute(block: () -> DirectExecutor)
    fun wrap(other: DirectExecutor): DirectExecutor
}
