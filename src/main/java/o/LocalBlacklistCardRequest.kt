/*
 * Plain holder of card and device identifiers; only consumerDeviceId accepts null.
 */
package o

data class LocalBlacklistCardRequest(
    val rId: String,
    val programId: String,
    val consumerDeviceId: String?,
    val consumerDeviceNumber: String,
    val reliantAppGuid: String
)
