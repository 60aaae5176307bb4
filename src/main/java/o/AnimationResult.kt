/*
 * Pairs an animation's final AnimationState with the AnimationEndReason it stopped for. Only
 * toString reads them.
 */
package o

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

import androidx.compose.animation.core.AnimationEndReason

class AnimationResult<T, V : AnimationVector>(
    private val endState: AnimationState<T, V>,
    private val endReason: AnimationEndReason
) {
    /**
     * Prints the end reason before the end state.
     */
    override fun toString(): String {
        return "AnimationResult(endReason=$endReason, endState=$endState)"
    }
}
