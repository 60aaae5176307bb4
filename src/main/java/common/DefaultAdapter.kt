package common

/** Moshi's reflective adapter factory for Kotlin classes, under the name the batch conversion uses. */
typealias DefaultAdapter = com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
