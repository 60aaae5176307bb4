/*
 * Wraps an Int politeness level with constants 0 and 1. toString labels those two values and
 * returns "Unknown" for anything else.
 */
package o

/**
 * Politeness value: [POLITE] or [ASSERTIVE].
 */
@JvmInline
value class Politeness constructor(public val value: Int) {
    public companion object {
        public fun polite(): Int {             return POLITE         }
        public val POLITE: Int = 0

        public fun assertive(): Int {             return ASSERTIVE         }
        public val ASSERTIVE: Int = 1

    }

    override fun toString(): String = when (value) {
        POLITE -> "Polite"
        ASSERTIVE -> "Assertive"
        else -> "Unknown"
    }
}
