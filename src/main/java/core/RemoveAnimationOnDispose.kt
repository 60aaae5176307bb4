/*
 * Dispose handle that removes one animation from the transition's animation list, and does nothing
 * if that animation is already absent.
 */
package core

class RemoveAnimationOnDispose(
    private val appearance: RepeatingTransition,
    private val transitionAnimation: RepeatingTransition.TransitionAnimation<*, *>
) : DisposeResult {
    override fun dispose() {
        appearance.animations.apply {
            val index = indexOf(transitionAnimation)
            if (index >= 0) removeAt(index)
        }
    }
}
