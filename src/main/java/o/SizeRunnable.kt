/*
 * Runnable adapter that calls perform on the target's task when it runs.
 */
package o

class SizeRunnable(val target: TaskHost) : Runnable {
    override fun run() {
        with(target) { task.perform() }
    }
}
