package o

import androidx.activity.ComponentActivity as Menu

/**
 * Lets an activity's invalidateMenu run anywhere a Runnable is accepted (the menu host's callback).
 */
class MenuRunnable(val menu: Menu): Runnable {
    override fun run() = menu.invalidateMenu()
}
