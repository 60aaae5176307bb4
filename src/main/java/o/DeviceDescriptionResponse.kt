/*
 * Retrofit response converter that turns a ResponseBody into T by passing the stored
 * deserialization strategy and the body to SerializerHolder.decodeBody.
 */
package o

import retrofit2.Converter
import okhttp3.ResponseBody
import kotlinx.serialization.DeserializationStrategy

class DeviceDescriptionResponse<T : Any>(
    loader: DeserializationStrategy<T>,
    private val serializer: SerializerHolder,
) : Converter<ResponseBody, T> {
    private val loader = loader

    override fun convert(value: ResponseBody) = serializer.decodeBody(loader, value)
}
