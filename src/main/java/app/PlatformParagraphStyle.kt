/*
 * Holds a font padding flag and an emoji support mode for paragraphs. Equality, hashing and
 * printing of the mode all go through EmojiSupportModes.
 */
package app

class PlatformParagraphStyle {
    val includeFontPadding: Boolean
    val emojiSupportMatch: Int

    // The font padding flag is always stored as false.
    constructor(includeFontPadding: Boolean) {
        this.includeFontPadding = false
        emojiSupportMatch = EmojiSupportModes.defaultMode()
    }

    /**
     * Both private constructors end here, and the padding argument is ignored just as in the
     * public one.
     */
    private constructor(emojiSupportMatch: Int, includeFontPadding: Boolean) {
        this.includeFontPadding = false
        this.emojiSupportMatch = emojiSupportMatch
    }

    /**
     * The no-argument chain runs default mode, then the private one-argument constructor, then the
     * two-argument one.
     */
    constructor() : this(EmojiSupportModes.defaultMode())

    private constructor(emojiSupportMatch: Int) : this(emojiSupportMatch, false)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlatformParagraphStyle) {
            return false
        }
        if (includeFontPadding != other.includeFontPadding) {
            return false
        }
        // Modes are compared via EmojiSupportModes.areEqual, matching the EmojiSupportModes.hash
        // used by hashCode.
        if (!EmojiSupportModes.areEqual(emojiSupportMatch, other.emojiSupportMatch)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int =
        includeFontPadding.hashCode() * 31 + EmojiSupportModes.hash(emojiSupportMatch)

    override fun toString(): String =
        "PlatformParagraphStyle(includeFontPadding=$includeFontPadding, emojiSupportMatch=" +
                "${EmojiSupportModes.describe(emojiSupportMatch)})"

    companion object {
        /**
         * A shared instance built with the default emoji mode.
         */
        val Default = PlatformParagraphStyle()
    }
}
