package o

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/** Moshi's builder as the kernel's start uses it: [factories] are asked in order, [build] makes the Moshi. */
class SerializerBuilder {
    val factories = mutableListOf<JsonAdapter.Factory>()

    fun build(): Moshi = Moshi.Builder().apply { factories.forEach { add(it) } }.build()
}
