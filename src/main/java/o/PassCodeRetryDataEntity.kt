/*
 * Tracks passcode retries for one consumer device number, with a mutable count and timestamp.
 */
package o

data class PassCodeRetryDataEntity(
    val id: Long,
    val consumerDeviceNumber: String,
    var retryCount: Int,
    var timeStamp: Long
) {
    /**
     * A new record counts as one retry and sets id to zero.
     */
    constructor(
        consumerDeviceNumber: String,
        timeStamp: Long
    ) : this(
        id = 0,
        consumerDeviceNumber = consumerDeviceNumber,
        retryCount = 1,
        timeStamp = timeStamp
    )
}
