package lib

/** Gson's JSON null, under the name the kernel's response JWTs import. */
typealias NullJsonValue = com.google.gson.JsonNull
