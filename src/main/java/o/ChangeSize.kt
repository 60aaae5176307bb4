/*
 * Holds an alignment, an IntSize mapping function, an IntSize animation spec and a clip flag, and
 * gives the class value semantics: equals, hashCode and toString all read these same four private
 * fields.
 */
package o

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.Alignment

class ChangeSize {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeSize) return false

        // The size field is a function, so two instances match on it only if equals on the
        // function objects says so, which for plain lambdas means the same object.
        if (alignment != other.alignment) return false
        if (size != other.size) return false
        if (animationSpec != other.animationSpec) return false
        if (clip != other.clip) return false

        return true
    }

    override fun hashCode(): Int {
        // Like equals, this accepts null alignment, size and animationSpec.
        var result = alignment.hashCode()
        // Each step multiplies by 31 before adding the next field, so the order of the fields
        // changes the hash.
        result = 31 * result + size.hashCode()
        result = 31 * result + animationSpec.hashCode()
        result = 31 * result + clip.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChangeSize(alignment=$alignment, size=$size, animationSpec=$animationSpec, clip=$clip)"
    }
    private var alignment: Alignment? = null
    private var size: Function1<IntSize, IntSize>? = null
    private var animationSpec: FiniteAnimationSpec<IntSize>? = null
    private var clip: Boolean = false
}
