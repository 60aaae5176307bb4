/*
 * Holds one process-wide focus flag that starts unset and returns to unset on reset.
 */
package o

object FocusState : FocusFlag {
    private var canFocus: Boolean? = null

    @JvmStatic
    fun reset() {
        canFocus = null
    }
    @JvmStatic
    fun isCanFocusSet(): Boolean {
        return canFocus != null
    }
    override fun readCanFocus(): Boolean {
        // Reading throws IllegalStateException until writeCanFocus has run since the last reset.
        return canFocus ?: error("canFocus is read before it is written")
    }
    override fun writeCanFocus(canFocus: Boolean) {
        FocusState.canFocus = canFocus
    }
}
