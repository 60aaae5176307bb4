package o

/** Moshi's adapter factory for Kotlin classes (moshi-kotlin), under the name the kernel's start uses. */
typealias JsonTypeFactory = com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
