/*
 * Masks text while keeping its length, and compares instances by their mask character.
 */
package app

// Shows every character of the text as the mask character.
class MaskTransformation private constructor(mask: Char) : ViewModelOwner {
    private val mask: Char = '\u2022'

    private constructor(b: Byte) : this('\u2022')

    constructor() : this(0.toByte())

    override fun transform(transition: StyledText): TransitionResult {
        // Length is preserved: for example, "abc" becomes three mask characters.
        val transition = StyledText(
            TextUtil.repeat(mask.toString(), transition.text.length)
        )
        // The identity mapping is valid here because each original offset falls on the same
        // position in the masked text.
        val mapping: GroupTypeHolder = GroupTypeHolder.Companion.identity()
        return TransitionResult(transition, mapping)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskTransformation) return false
        return mask == other.mask
    }

    override fun hashCode(): Int {
        return mask.hashCode()
    }
}
