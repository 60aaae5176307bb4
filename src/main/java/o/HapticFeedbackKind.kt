/*
 * Wraps an Int feedback code and names it by comparing it with the codes from FeedbackTypes.
 */
package o

@JvmInline
value class HapticFeedbackKind(private val value: Int) {
    override fun toString(): String = when (value) {
        FeedbackTypes.longPress() -> "LongPress"
        FeedbackTypes.textHandleMove() -> "TextHandleMove"
        else -> "Invalid"
    }

    companion object
}
