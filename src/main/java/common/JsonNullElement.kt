package common

/** Gson's JSON null, under the name the batch conversion uses. */
typealias JsonNullElement = com.google.gson.JsonNull
