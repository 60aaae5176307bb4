package o

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory

/** Gson's builder as the kernel's start uses it: [factories] are registered in order, [build] makes the Gson. */
class SerializerBuilder {
    val factories = mutableListOf<TypeAdapterFactory>()

    fun build(): Gson = GsonBuilder().apply { factories.forEach { registerTypeAdapterFactory(it) } }.create()
}
