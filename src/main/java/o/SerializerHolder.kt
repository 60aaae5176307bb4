/*
 * Adapts kotlinx.serialization formats to OkHttp bodies. A serializer is looked up from a
 * reflection Type through the format's serializers module. It then decodes a ResponseBody into a
 * value or encodes a value into a RequestBody. The one subtype wraps a StringFormat and handles
 * each body as one whole string.
 */
package o

import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.MediaType
import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer

sealed class SerializerHolder {

    protected abstract fun serialFormat(): SerialFormat

    /**
     * Lookup goes through the format's serializersModule, so its contextual serializers apply. A
     * type with no serializer makes this throw.
     */
    fun serializerFor(type: Type): KSerializer<Any> = serialFormat().serializersModule.serializer(type)

    abstract fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> encodeBody(contentType: MediaType, saver: SerializationStrategy<T>, args: T): RequestBody

    class StringFormatSerializer(private val format: StringFormat) : SerializerHolder() {

        /**
         * Overridden as public, so callers holding the subtype can read the format.
         */
        public override fun serialFormat(): SerialFormat = format

        override fun <T> decodeBody(
            loader: DeserializationStrategy<T>,
            body: ResponseBody
        ): T {
            // OkHttp's string() reads the whole body into memory and closes it, so the body cannot
            // be read again.
            val string = body.string()
            val result = format.decodeFromString(loader, string)
            return result
        }

        override fun <T> encodeBody(
            contentType: MediaType,
            saver: SerializationStrategy<T>,
            args: T
        ): RequestBody {
            val string = format.encodeToString(saver, args)
            // The string is encoded as UTF-8 unless the content type names another charset.
            val result = RequestBody.create(contentType, string)
            return result
        }
    }
}
