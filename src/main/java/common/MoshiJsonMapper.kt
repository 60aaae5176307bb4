package common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi, as the batch conversion names it (it imports this as JsonMapper, the name this package
 * already gives its Gson converter): a builder of adapter factories, and per-class parsers.
 */
class MoshiJsonMapper(builder: Builder) {
    private val moshi: Moshi = builder.moshi.build()

    fun <T> parser(type: Class<T>, annotations: Set<Annotation>, fieldName: String?): Parser<T> =
        Parser(moshi.adapter(type, annotations, fieldName))

    class Builder {
        internal val moshi = Moshi.Builder()

        fun withAdapter(factory: JsonAdapter.Factory): Builder = apply { moshi.add(factory) }
    }

    /** One class's Moshi adapter: [parse] reads JSON text. */
    class Parser<T>(private val adapter: JsonAdapter<T>) {
        fun parse(json: String): T? = adapter.fromJson(json)
    }

    companion object {
        /** A factory that answers [type], without qualifier annotations, with [adapter]. */
        @JvmStatic
        fun typeAdapter(type: Type, adapter: JsonAdapter<*>): JsonAdapter.Factory =
            JsonAdapter.Factory { requested, annotations, _ ->
                if (annotations.isEmpty() && Types.equals(type, requested)) adapter else null
            }
    }
}
