package o

import com.google.gson.JsonElement

/** Holds Gson's JSON null element, under the name the JWT builders use. */
object NullJson {
    @JvmField
    val VALUE: JsonElement = com.google.gson.JsonNull.INSTANCE
}
