package common

/** Moshi's reflective adapter factory for Kotlin classes, under the name the kernel binder uses. */
typealias AdapterFactory = com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
