/*
 * Value holder for a scale factor, a packed transform origin and a float animation spec, compared,
 * hashed and printed by all three fields. The origin is packed into a Long, so its equality, hash
 * and text go through PackedOrigin rather than Long's own methods.
 */
package core

public class Scale(
    private val scale: Float,
    // Transform origin packed into a Long.
    private val transformOrigin: Long,
    private val animationSpec: MotionSpec<Float>
) {

    override fun equals(`other`: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is Scale) {
            return false
        } else {
            val other = other
            if (scale.compareTo(other.scale) != 0) {
                return false
            } else if (!PackedOrigin.equal(this.transformOrigin, other.transformOrigin)) {
                return false
            } else {
                return animationSpec == other.animationSpec
            }
        }
    }

    override fun hashCode(): Int {
        // Combines the same three fields equals compares, each step times 31, so equal Scales hash
        // alike as long as PackedOrigin.hash agrees with PackedOrigin.equal.
        return (scale.hashCode() * 31 + PackedOrigin.hash(transformOrigin)) * 31 + animationSpec.hashCode()
    }

    override fun toString(): String {
        return "Scale(scale=$scale, transformOrigin=${PackedOrigin.describe(transformOrigin)}, animationSpec=$animationSpec)"
    }
}
