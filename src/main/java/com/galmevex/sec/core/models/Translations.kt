package com.galmevex.sec.core.models

import java.util.Locale

/**
 * A text the server gives in several languages, keyed by language code ("en", "fr", ...).
 */
class Translations(val values: Map<String, String>) {

    /** The text in the language, else in English, else any. */
    fun get(language: String = Locale.getDefault().language): String? =
        values[language] ?: values["en"] ?: values.values.firstOrNull()

    override fun toString(): String = values.toString()
}
