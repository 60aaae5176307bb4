package o

import kotlinx.serialization.SerializationStrategy

/**
 * Encodes values with saver, passing contentType along to the serializer.
 */
class DeviceInfoClient<T>(private val contentType: setBackgroundColor, saver: SerializationStrategy<T>, private val serializer: getDeviceDescription) : left<T, Any> {
    private val saver = saver

    override fun valueOf(from: T) = serializer.valueOf(contentType, saver, from)
}
