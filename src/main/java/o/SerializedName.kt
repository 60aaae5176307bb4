package o

/** Gson's field-name annotation, under the name the kernel's models import. */
typealias SerializedName = com.google.gson.annotations.SerializedName
