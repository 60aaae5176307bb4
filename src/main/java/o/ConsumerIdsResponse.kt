package o

/**
 * Model class representing the response for .getConsumerIds.
 * @property consumerDeviceId is a card identifier.
 * @property consumerDeviceNumber is a card identifier.
 */
data class ConsumerIdsResponse(
    var consumerDeviceId: String,
    var consumerDeviceNumber: String
)
