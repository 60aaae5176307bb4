/*
 * Builds locale delegates from language tags and reports the current locales.
 */
package ui

interface LocaleDelegateFactory {
    fun currentLocales(): LocaleCollection

    fun fromLanguageTag(languageTag: String): LocaleDelegate
}
