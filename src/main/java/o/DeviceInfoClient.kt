/*
 * Retrofit request converter that builds a RequestBody from T by passing the fixed content type,
 * the stored serialization strategy and the value to SerializerHolder.encodeBody.
 */
package o

import retrofit2.Converter
import okhttp3.RequestBody
import okhttp3.MediaType
import kotlinx.serialization.SerializationStrategy

class DeviceInfoClient<T>(private val contentType: MediaType, saver: SerializationStrategy<T>, private val serializer: SerializerHolder) : Converter<T, RequestBody> {
    private val saver = saver

    override fun convert(from: T) = serializer.encodeBody(contentType, saver, from)
}
