/*
 * When invoked, clears the enabled flag on the given animation state.
 */
package o

private class ResetFlagAction(private val state: AnimationState) : Function0<Unit> {
    override fun invoke() {
        state.enabled = false
    }
}
