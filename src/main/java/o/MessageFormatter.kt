package o

/**
 * Formats the given message
 */
interface MessageFormatter {
    /**
     * Implementations return the formatted text; null is never passed.
     */
    fun format(message: String): String
}
