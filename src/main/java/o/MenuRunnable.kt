package o

/**
 * Lets a Menu's dispatch run anywhere a Runnable is accepted.
 */
class MenuRunnable(val menu: Menu): Runnable {
    override fun run() = menu.dispatch()
}
