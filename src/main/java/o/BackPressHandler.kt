/*
 * Exposes a BackPressSource as a BackPressTarget, reading the pressed flag live from the source's
 * current state; backAction calls handleBackPress only while it reads pressed.
 */
package o

internal class BackPressHandler(
    private val direction: BackPressSource
) : BackPressTarget {

    override val isBackPressed: Boolean
        get() = direction.currentState().isPressed()

    companion object {

        val backAction = { handler: BackPressHandler ->
            val currentCompatRequest = handler.isBackPressed
            if (currentCompatRequest) {
                handler.direction.handleBackPress()
            }
        }
    }
}
