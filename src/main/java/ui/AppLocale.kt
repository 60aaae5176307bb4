/*
 * Wraps a locale delegate and compares locales by language tag. Two instances are equal, hash
 * alike and print the same text exactly when their delegates report the same tag.
 */
package ui

class AppLocale {
    val mValues: LocaleDelegate

    constructor(configuration: LocaleDelegate) {
        mValues = configuration
    }

    /**
     * The tag is parsed by the factory returned from LocaleDelegates.factory().
     */
    constructor(toLanguageTag: String) : this(LocaleDelegates.factory().fromLanguageTag(toLanguageTag)) {
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null) {
            return false
        }
        if (obj !is AppLocale) {
            return false
        }
        if (this === obj) {
            return true
        }
        // Only the tag decides equality.
        return mValues.languageTag() == obj.mValues.languageTag()
    }

    override fun hashCode(): Int {
        return mValues.languageTag().hashCode()
    }

    override fun toString(): String {
        return mValues.languageTag()
    }

    companion object
}
