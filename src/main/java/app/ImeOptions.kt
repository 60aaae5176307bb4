package app

/**
 * Set of properties that represent the configuration of the text input service.
 */
class ImeOptions constructor(
    /**
     * Whether it should be for single line input or allow multiple lines of text.
     */
    val singleLine: Boolean,
    /**
     * The kind of capitalization, if any, to apply to the text.
     */
    val capitalization: Int,
    /**
     * If enabled, you want auto correct functionality in the text field, and if disabled you don't
     * want auto correct functionality.
     */
    val autoCorrect: Boolean,
    /**
     * The keyboard variant to use.
     */
    val keyboardType: Int,
    /**
     * The IME action to act upon.
     */
    val imeAction: Int,
    /**
     * Platform specific options.
     */
    val platformImeOptions: PlatformImeOptions?
) {

    private constructor() : this(
        false,
        Capitalization.Companion.none(),
        true,
        KeyboardType.Companion.default(),
        ImeAction.Companion.default(),
        null
    )

    /**
     * Returns whether two instances of [ImeOptions] hold equal values in every field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptions) return false

        if (singleLine != other.singleLine) return false
        if (!Capitalization.Companion.isEqual(capitalization, other.capitalization)) return false
        if (autoCorrect != other.autoCorrect) return false
        if (!KeyboardType.Companion.equal(keyboardType, other.keyboardType)) return false
        if (!ImeAction.Companion.equal(imeAction, other.imeAction)) return false
        if (platformImeOptions == null) {
            return other.platformImeOptions == null
        }
        return platformImeOptions == other.platformImeOptions
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + Capitalization.Companion.hashOf(capitalization)
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + KeyboardType.Companion.hashOf(keyboardType)
        result = 31 * result + ImeAction.Companion.hashOf(imeAction)
        result = 31 * result + (platformImeOptions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImeOptions(singleLine=$singleLine" +
                ", capitalization=${Capitalization.Companion.describe(capitalization)}" +
                ", autoCorrect=$autoCorrect" +
                ", keyboardType=${KeyboardType.Companion.describe(keyboardType)}" +
                ", imeAction=${ImeAction.Companion.describe(imeAction)}" +
                ", platformImeOptions=$platformImeOptions)"
    }

    companion object {
        private val instance = ImeOptions()

        /**
         * A singleton default [ImeOptions] instance, in which all of the values
         * are the defaults.
         */
        fun defaultInstance() = instance
    }
}
