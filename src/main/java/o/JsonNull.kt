package o

/** Gson's JSON null, under the name the kernel's JWT code imports. */
typealias JsonNull = com.google.gson.JsonNull
