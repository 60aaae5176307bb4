package o

/** Moshi's RFC 3339 Date adapter, under the name the kernel's JSON code uses. */
typealias setWindow = com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
