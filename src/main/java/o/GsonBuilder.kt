package o

/** Gson's builder, under the name the kernel's JWT code imports. */
typealias GsonBuilder = com.google.gson.GsonBuilder
