package app

/**
 * Compose's EmojiSupportMatch values as plain ints (Default 0, None 1, All 2), with the equality,
 * hash and text that the value class gives them.
 */
object EmojiSupportModes {
    private const val DEFAULT = 0
    private const val NONE = 1
    private const val ALL = 2

    @JvmStatic
    fun defaultMode(): Int = DEFAULT

    @JvmStatic
    fun areEqual(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    fun hash(mode: Int): Int = mode.hashCode()

    @JvmStatic
    fun describe(mode: Int): String = when (mode) {
        DEFAULT -> "EmojiSupportMatch.Default"
        NONE -> "EmojiSupportMatch.None"
        ALL -> "EmojiSupportMatch.All"
        else -> "Invalid(value=$mode)"
    }
}
