package common

/** Moshi's RFC 3339 Date adapter, under the name the kernel's unified-API code uses. */
typealias DateAdapter = com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
