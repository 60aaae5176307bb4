package o

import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineContext.Element] that supplies a float value; [Key] identifies it in a context.
 */
internal interface AnimatedFloatProperty : CoroutineContext.Element {
    /** Calls [ActionModeShowing.onShow] on [mode] when run. */
    class ShowRunner(val mode: ActionModeShowing) : Runnable {
        override fun run() {
            mode.onShow()
        }
    }

    /**
     * Every implementation shares this one key, so a context holds at most one such element.
     */
    companion object Key : CoroutineContext.Key<AnimatedFloatProperty>

    override val key: CoroutineContext.Key<*>
        get() = Key

    fun value(): Float
}
