package o

/** Gson's field-name annotation, under the name the kernel's models use (the same as SerializedName). */
typealias JsonName = com.google.gson.annotations.SerializedName
