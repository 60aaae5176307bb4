package o

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The JSON mapper that o.GservicesValue writes and reads its records with, handing each call on to
 * Gson. [enabled] is GsonBuilder's HTML escaping, on by default; false builds the mapper with
 * disableHtmlEscaping().
 */
class PublicKeyBuilder {
    var enabled = true

    fun build(): Mapper = Mapper(GsonBuilder().apply { if (!enabled) disableHtmlEscaping() }.create())

    class Mapper(private val gson: Gson) {
        fun writeValue(value: Any, type: Class<*>): String = gson.toJson(value, type)

        fun <T> readValue(text: String, type: Class<T>): T = gson.fromJson(text, type)
    }
}
