/*
 * Pairs a blacklisted consumer device number with an id, defaulting to 0.
 */
package core

data class RemoteBlacklistQREntity(
    val id: Long,
    val consumerDeviceNumber: String
) {
    constructor(consumerDeviceNumber: String) : this(0, consumerDeviceNumber)
}
