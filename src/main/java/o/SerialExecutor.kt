/*
 * Runs submitted tasks one at a time, in submission order, on the wrapped executor, chaining each
 * task's completion to the next queued one.
 */
package o

import java.util.ArrayDeque
import java.util.concurrent.Executor

internal class SerialExecutor(
    private val executor: Executor
) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(
                Runnable {
                    try {
                        command.run()
                    } finally {
                        scheduleNext()
                    }
                }
            )
            // Start only when idle; otherwise the running task's finally block schedules this one.
            if (active == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let { executor.execute(it) }
        }
    }
}
