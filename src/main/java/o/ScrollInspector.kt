/*
 * Runnable that delivers null to its target only while its token matches the target's current
 * token, plus a static check of line-count bounds.
 */
package o

class ScrollInspector(
    @JvmField val target: CallbackHost,
    @JvmField val token: Long,
) : Runnable {
    companion object {
        @JvmStatic
        fun validate(
            minLines: Int,
            maxLines: Int,
        ) {
            // Positive counts are checked first, then the order, so (3, 2) fails only the second
            // check.
            require(minLines > 0 && maxLines > 0) { "both minLines $minLines and maxLines $maxLines must be greater than zero" }
            require(minLines <= maxLines) { "minLines $minLines must be less than or equal to maxLines $maxLines" }
        }
    }

    // Delivers only while this token is still the target's current one
    override fun run() {
        if (token == target.currentToken) target.deliver(null)
    }
}
