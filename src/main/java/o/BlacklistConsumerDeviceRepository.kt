package o

import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor

/**
 * Blacklisting of a consumer device (card or QR) on the device's tables or on the server
 * (BlacklistConsumerDeviceRepositoryImpl).
 */
interface BlacklistConsumerDeviceRepository {
    fun blacklistCardLocally(blacklistInput: BlacklistInput): Result2<BlacklistResult>

    fun blacklistQrLocally(blacklistInput: BlacklistInput): Result2<BlacklistResult>

    suspend fun blacklistRemotely(blacklistInput: BlacklistInput): Result2<BlacklistResult>

    fun isBlacklisted(consumerDeviceNumber: String, consumerDeviceFormFactor: ConsumerDeviceFormFactor): Boolean
}

/** The device to blacklist, for the relationship, program and reliant app that ask for it. */
data class BlacklistInput(
    val rId: String,
    val programId: String,
    val consumerDeviceNumber: String,
    val consumerDeviceFormFactor: ConsumerDeviceFormFactor,
    val reliantAppGuid: String
)

/** The blacklisted device and its new status, under the name the repository gives it. */
typealias BlacklistResult = core.BlacklistConsumerDeviceResponse
