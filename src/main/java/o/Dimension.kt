/*
 * Wraps an Int in an inline value class with four named levels, and gives each level a readable
 * name.
 */
package o

internal class Dimension {

    @JvmInline
    value class Type(private val value: Int) {

        override fun toString(): String {
            // Any other value, such as Type(7), prints as Unknown.
            return when (this) {
                NONE -> "None"
                LOW -> "Low"
                MEDIUM -> "Medium"
                HIGH -> "High"
                else -> "Unknown"
            }
        }

        companion object {
            val NONE = Type(0)
            val LOW = Type(1)
            val MEDIUM = Type(2)
            val HIGH = Type(3)
        }
    }
}
