/*
 * Converts Translations to and from JSON with Gson's streaming reader and writer; read takes JSON
 * null, a bare string or an object, and gives null only for JSON null.
 */
package com.galmevex.sec.utils

import com.galmevex.sec.core.models.Translations
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Translations in JSON as an object of language to text; a plain string is read as English.
 */
class TranslationsAdapter : TypeAdapter<Translations>() {
    override fun write(out: JsonWriter, value: Translations?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        for ((language, text) in value.values) {
            out.name(language).value(text)
        }
        out.endObject()
    }

    override fun read(reader: JsonReader): Translations? =
        when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.STRING -> Translations(mapOf("en" to reader.nextString()))
            else -> {
                // LinkedHashMap keeps the languages in the order the JSON lists them.
                val values = LinkedHashMap<String, String>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val language = reader.nextName()
                    // A null value is consumed and skipped, so {"en":"Hi","de":null} reads as
                    // {en=Hi}; a repeated language keeps its last text.
                    if (reader.peek() == JsonToken.NULL) reader.nextNull() else values[language] = reader.nextString()
                }
                reader.endObject()
                Translations(values)
            }
        }
}
