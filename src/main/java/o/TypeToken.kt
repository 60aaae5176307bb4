package o

/** Gson's TypeToken, as the Kotlin callers of this package import it. */
typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
