package app

/**
 * Capitalization option for text field's keyboard.
 */
@JvmInline
value class Capitalization internal constructor(private val value: Int) {

    override fun toString(): String {
        return describe(value)
    }

    companion object {

        /**
         * Defines no capitalization for any character.
         */
        fun none(): Int = NONE

        /**
         * Characters capitalization mode.
         *
         * All characters are capitalized.
         */
        fun characters(): Int = CHARACTERS

        /**
         * Words capitalization mode.
         *
         * The first character of each word is capitalized.
         */
        fun words(): Int = WORDS

        /**
         * Sentences capitalization mode.
         *
         * Only the first character of each sentence is capitalized.
         */
        fun sentences(): Int = SENTENCES

        /**
         * Returns the display name of the given capitalization value.
         */
        fun describe(value: Int): String {
            return when (value) {
                NONE -> "None"
                CHARACTERS -> "Characters"
                WORDS -> "Words"
                SENTENCES -> "Sentences"
                else -> "Invalid"
            }
        }

        fun hashOf(value: Int): Int = value.hashCode()

        fun isEqual(first: Int, second: Int): Boolean = first == second
    }
}

private const val NONE = 0
private const val CHARACTERS = 1
private const val WORDS = 2
private const val SENTENCES = 3
