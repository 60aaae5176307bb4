package o

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi, under the name the kernel's JSON code uses: [valueOf] starts a builder, [values] makes
 * the factory for one type's adapter (as Moshi.Builder.add(type, adapter) does), and the built
 * instance hands out [Adapter]s for a class. The screens' base names them as Gson does
 * (registerTypeAdapter, typeAdapter, serialize, toJson).
 */
class getWindow(builder: Builder) {
    private val moshi: Moshi = builder.moshi.build()

    /** The adapter for [type] with the given qualifier annotations. */
    fun <T> HWType(type: Class<T>, annotations: Set<Annotation>, fieldName: String?): Adapter<T> =
        Adapter(moshi.adapter(type, annotations, fieldName))

    fun <T> values(type: Class<T>): Adapter<T> = Adapter(moshi.adapter(type))

    fun <T> serialize(type: Class<T>, annotations: Set<Annotation>, fieldName: String?): Adapter<T> =
        HWType(type, annotations, fieldName)

    class Builder {
        internal val moshi = Moshi.Builder()

        /** Adds an adapter factory; later ones are asked after earlier ones. */
        fun ReaderException(factory: JsonAdapter.Factory): Builder = apply { moshi.add(factory) }

        fun registerTypeAdapter(factory: JsonAdapter.Factory): Builder = ReaderException(factory)

        fun valueOf(): getWindow = getWindow(this)
    }

    /** One type's Moshi adapter: [RemoteActionCompatParcelizer] reads JSON, [ReaderException] writes it. */
    class Adapter<T>(private val adapter: JsonAdapter<T>) {
        fun RemoteActionCompatParcelizer(json: String): T? = adapter.fromJson(json)

        fun ReaderException(value: T?): String = adapter.toJson(value)

        fun toJson(value: T?): String = adapter.toJson(value)
    }

    companion object {
        @JvmStatic
        fun valueOf(): Builder = Builder()

        /** A factory that answers [type], without qualifier annotations, with [adapter]. */
        @JvmStatic
        fun values(type: Type, adapter: JsonAdapter<*>): JsonAdapter.Factory =
            JsonAdapter.Factory { requested, annotations, _ ->
                if (annotations.isEmpty() && Types.equals(type, requested)) adapter else null
            }

        @JvmStatic
        fun typeAdapter(type: Type, adapter: JsonAdapter<*>): JsonAdapter.Factory = values(type, adapter)
    }
}
