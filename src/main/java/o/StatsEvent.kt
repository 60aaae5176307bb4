package o

/** Moshi's reflective adapter factory for Kotlin classes, under the name the kernel's JSON code uses. */
typealias StatsEvent = com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
