package o

/** Gson's field-name annotation, under the name Room's schema bundles use (the same as SerializedName). */
typealias SerializedField = com.google.gson.annotations.SerializedName
