/*
 * Reduces a locale to its language tag, which AppLocale compares and prints.
 */
package ui

interface LocaleDelegate {
    fun languageTag(): String
}
