/*
 * Wraps a paint-style Int code (0 fill, 1 stroke) with value equality and a readable name. The
 * companion hands out raw Int codes rather than instances.
 */
package o

internal class PaintStyle private constructor(private val value: Int) {

    override fun toString(): String {
        // Any code other than 0 or 1 prints "Unknown".
        return when (this.value) {
            FILL -> {
                "Fill"
            }
            STROKE -> {
                "Stroke"
            }
            else -> {
                "Unknown"
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PaintStyle) {
            return false
        }
        return this.value == other.value
    }

    override fun hashCode(): Int {
        // The hash is the code itself, which matches equals comparing codes.
        return this.value
    }

    companion object {

        private const val FILL = 0

        private const val STROKE = 1

        fun stroke(): Int = STROKE

        fun fill(): Int = FILL

        fun areEqual(first: Int, second: Int): Boolean = first == second
    }

}
