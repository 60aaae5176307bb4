package o

import kotlinx.serialization.DeserializationStrategy

/**
 * Adapts a deserialization strategy to left, delegating decoding to serializer.
 */
class DeviceDescriptionResponse<T : Any>(
    loader: DeserializationStrategy<T>,
    private val serializer: getDeviceDescription,
) : left<updateBadgeCoordinates, T> {
    private val loader = loader

    override fun valueOf(value: updateBadgeCoordinates) = serializer.valueOf(loader, value)
}
