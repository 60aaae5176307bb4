package o

import java.util.Locale

/**
 * Provides the language tag of the wrapped [Locale].
 */
class LocaleFlag(
    val locale: Locale
) : LanguageTagSource {
    /**
     * Returns a BCP 47 tag, for example "en-US".
     */
    override fun languageTag(): String = locale.toLanguageTag()
}
