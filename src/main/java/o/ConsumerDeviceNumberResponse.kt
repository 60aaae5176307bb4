package o

/**
 * Model class representing a consumer device number response.
 *
 * @property consumerDeviceNumber The consumer device number.
 */
data class ConsumerDeviceNumberResponse(
    var consumerDeviceNumber: String
)
