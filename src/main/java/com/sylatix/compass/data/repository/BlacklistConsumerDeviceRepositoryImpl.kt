/*
 * Blacklists a consumer device, either a card or a QR code, locally or through a remote call, and
 * answers whether a number is already blacklisted. Each local path stores an entity with encrypted
 * fields, links the returned row value to the current local packet, and marks the device BLOCKED
 * only when that value is positive. The remote path sends an OnlineBlacklistRequest, stores the
 * returned device in the matching remote blacklist table, marks it BLOCKED, and turns HTTP
 * failures into ValidationResult codes through handleFailure. isBlacklisted looks in both the
 * local and remote card tables, or delegates QR lookups to the QR data source.
 */
package com.sylatix.compass.data.repository

import com.sylatix.compass.data.model.service.request.OnlineBlacklistRequest
import com.sylatix.compass.data.network.HttpStatusRange
import com.sylatix.compass.domain.models.CpQrStatus
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactorStatus
import o.ApiErrorImpl
import o.ApiResult
import o.ApiErrorResponse
import o.BlacklistCardDataSource
import o.BlacklistConsumerDeviceRepository
import o.BlacklistInput
import o.BlacklistQrDataSource
import o.BlacklistRemoteDataSource
import o.BlacklistResult
import o.CpCardDataSource
import o.CpQrDataSource
import o.DeviceConfigDataSource
import o.DeviceNumberUtils
import o.LocalBlacklistCardEntity
import o.LocalBlacklistQREntity
import o.Logger
import o.QrKey
import o.RemoteBlacklistCard
import o.Result2
import o.ValidationResult

/**
 * Card and QR code blacklist features
 */
internal class BlacklistConsumerDeviceRepositoryImpl(
    private val blacklistRemoteDataSource: BlacklistRemoteDataSource,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val blacklistCardDataSource: BlacklistCardDataSource,
    private val blacklistQrDataSource: BlacklistQrDataSource,
    private val cpQrDataSource: CpQrDataSource,
    private val cpCardDataSource: CpCardDataSource
) : BlacklistConsumerDeviceRepository {

    /**
     * Resolves the consumer device id before inserting, first from the local card table and then
     * from the remote card table; the id may end up null.
     */
    override fun blacklistCardLocally(
        blacklistInput: BlacklistInput
    ): Result2<BlacklistResult> {
        val cardDataSource = blacklistCardDataSource
        val consumerDeviceNumber = blacklistInput.consumerDeviceNumber
        Logger.logDebug("BlackListedCardDataService", "Searching Consumer Device Id by Consumer Device Number")
        // The card adapter encrypts the lookup key so it matches the stored form.
        val cpCard = cardDataSource.cpCardDataSource.getByConsumerDeviceNumber(
            consumerDeviceNumber
        )
        // The local id is encrypted here, while the remote id is used as the dao returns it.
        val consumerDeviceId = if (cpCard != null) {
            Logger.logInfo("BlackListedCardDataService", "Found locally ${cpCard.consumerDeviceId}")
            Logger.logDebug("BlackListedCardDataService", "Found locally")
            cardDataSource.contentCryptoService.encrypt(cpCard.consumerDeviceId)
        } else {
            Logger.logDebug("BlackListedCardDataService", "Found in remote data")
            val remoteSource = cardDataSource.accountStore
            val formattedNumber = cardDataSource.contentCryptoService.encrypt(consumerDeviceNumber)
            // The formatted number is the lookup key. If no remote card matches, the id stays null
            // and is stored that way.
            remoteSource.remoteCpCardDataDao.findByConsumerDeviceNumber(formattedNumber)?.consumerDeviceId
        }
        // insertEntity's return value is the success signal checked below. A value of 0 or less
        // means the card was not stored.
        val blackListed = cardDataSource.localBlacklistCardDao.insertEntity(
            LocalBlacklistCardEntity(
                cardDataSource.contentCryptoService.encrypt(blacklistInput.rId),
                blacklistInput.programId,
                consumerDeviceId,
                cardDataSource.contentCryptoService.encrypt(consumerDeviceNumber),
                blacklistInput.reliantAppGuid
            )
        )
        // Track the new entry in the current packet
        val packetDataSource = cardDataSource.packetDataSource
        // The packet link is made before the success check, using whatever value insertEntity
        // returned.
        packetDataSource.packetDao.addLocalBlacklistCardEntity(packetDataSource.getOrCreateLocalPacket(), blackListed)

        // Only a positive insert result updates the card status to BLOCKED. The update is keyed by
        // the raw number from the input, not the encrypted one.
        return if (blackListed > 0) {
            Logger.logInfo(
                "BlacklistConsumerDeviceRepositoryImpl",
                "local blacklisting for card ${blacklistInput.consumerDeviceNumber} finished with success"
            )
            cpCardDataSource.updateCardStatus(
                CardStatusEntity.BLOCKED, blacklistInput.consumerDeviceNumber
            )
            Result2.Success(
                BlacklistResult(
                    type = blacklistInput.consumerDeviceFormFactor,
                    status = ConsumerDeviceFormFactorStatus.BLOCKED,
                    consumerDeviceNumber = blacklistInput.consumerDeviceNumber
                )
            )
        } else {
            Logger.logInfo(
                "BlacklistConsumerDeviceRepositoryImpl",
                "local blacklisting for card ${blacklistInput.consumerDeviceNumber} failed"
            )

            // Code 1102 marks a local insert failure, and the QR path uses the same code.
            Result2.Failure(ValidationResult(1102, "Could not blacklist card locally"))
        }
    }

    /**
     * Same flow as blacklistCardLocally, but with no device id lookup, because the QR entity holds
     * only the encrypted rId, programId, encrypted number and app guid.
     */
    override fun blacklistQrLocally(
        blacklistInput: BlacklistInput
    ): Result2<BlacklistResult> {
        val qrDataSource = blacklistQrDataSource
        val blackListed = qrDataSource.localQRBlacklistDao.insertEntity(
            LocalBlacklistQREntity(
                qrDataSource.contentCryptoService.encrypt(blacklistInput.rId),
                blacklistInput.programId,
                qrDataSource.contentCryptoService.encrypt(blacklistInput.consumerDeviceNumber),
                blacklistInput.reliantAppGuid
            )
        )
        // Track the new entry in the current packet
        val packetDataSource = qrDataSource.packetDataSource
        packetDataSource.packetDao.addLocalBlacklistQREntity(packetDataSource.getOrCreateLocalPacket(), blackListed)

        return if (blackListed > 0) {
            Logger.logInfo(
                "BlacklistConsumerDeviceRepositoryImpl",
                "local blacklisting for card ${blacklistInput.consumerDeviceNumber} finished with success"
            )
            // The QR status is keyed by the raw input number, as in the card path.
            cpQrDataSource.updateStatus(CpQrStatus.BLOCKED, blacklistInput.consumerDeviceNumber)
            Result2.Success(
                BlacklistResult(
                    type = blacklistInput.consumerDeviceFormFactor,
                    status = ConsumerDeviceFormFactorStatus.BLOCKED,
                    consumerDeviceNumber = blacklistInput.consumerDeviceNumber
                )
            )
        } else {
            Logger.logInfo(
                "BlacklistConsumerDeviceRepositoryImpl",
                "local blacklisting for QR ${blacklistInput.consumerDeviceNumber} failed"
            )

            Result2.Failure(ValidationResult(1102, "Could not blacklist QR locally"))
        }
    }

    /**
     * Suspends on the network call. Local tables change only when the server reports success.
     */
    override suspend fun blacklistRemotely(
        blacklistInput: BlacklistInput
    ): Result2<BlacklistResult> {
        // NONE is rejected with code 200 before any device config read or network request.
        if (blacklistInput.consumerDeviceFormFactor == ConsumerDeviceFormFactor.NONE) {
            return Result2.Failure(ValidationResult(200, "Invalid Form Factor"))
        }

        // getEntity() must return a device config, or the !! throws NullPointerException before
        // the request is sent. The type field carries the enum name, for example "CARD" or "QR".
        return when (val response = blacklistRemoteDataSource.fetchBlacklist(
            OnlineBlacklistRequest(
                aliasDeviceId = deviceConfigDataSource.deviceConfigDao.getEntity()!!.aliasDeviceId,
                rId = blacklistInput.rId,
                programId = blacklistInput.programId,
                consumerDeviceNumber = blacklistInput.consumerDeviceNumber,
                type = blacklistInput.consumerDeviceFormFactor.name
            )
        )) {
            is ApiResult.Success -> {
                Logger.logInfo(
                    "BlacklistConsumerDeviceRepositoryImpl",
                    "remote blacklisting for ${blacklistInput.consumerDeviceFormFactor} ${blacklistInput.consumerDeviceNumber} finished with success"
                )

                // From here on, the number from the response, not the input, keys the stored
                // entry, the status update and the result.
                val consumerDeviceNumber = response.data!!.consumerDeviceNumber
                // Only the CARD and QR branches assign result. Any other form factor that got past
                // the NONE check would make the read at Result2.Success throw
                // UninitializedPropertyAccessException.
                lateinit var result: BlacklistResult
                if (blacklistInput.consumerDeviceFormFactor === ConsumerDeviceFormFactor.CARD) {
                    val consumerDeviceId = response.data!!.consumerDeviceId
                    // For cards, both the id and the number from the response go into the remote
                    // blacklist table.
                    blacklistCardDataSource.remoteBlacklistCardDao.insert(
                        blacklistCardDataSource.toEntity(RemoteBlacklistCard(consumerDeviceId, consumerDeviceNumber))
                    )
                    cpCardDataSource.updateCardStatus(
                        CardStatusEntity.BLOCKED, consumerDeviceNumber
                    )
                    result = BlacklistResult(
                        type = blacklistInput.consumerDeviceFormFactor,
                        status = ConsumerDeviceFormFactorStatus.BLOCKED,
                        consumerDeviceNumber = consumerDeviceNumber
                    )
                } else if (blacklistInput.consumerDeviceFormFactor === ConsumerDeviceFormFactor.QR) {
                    blacklistQrDataSource.remoteQRBlacklistDao.insert(
                        blacklistQrDataSource.encryptDevice(QrKey(consumerDeviceNumber))
                    )
                    cpQrDataSource.updateStatus(
                        CpQrStatus.BLOCKED, consumerDeviceNumber
                    )
                    result = BlacklistResult(
                        type = blacklistInput.consumerDeviceFormFactor,
                        status = ConsumerDeviceFormFactorStatus.BLOCKED,
                        consumerDeviceNumber = consumerDeviceNumber
                    )
                }

                Result2.Success(result)
            }

            is ApiResult.Failure -> {
                Logger.logInfo(
                    "BlacklistConsumerDeviceRepositoryImpl",
                    "remote blacklisting for ${blacklistInput.consumerDeviceFormFactor} ${blacklistInput.consumerDeviceNumber} failed"
                )
                // The cast throws ClassCastException if the API returns an error of a type other
                // than ApiErrorImpl.
                handleFailure(response.error as ApiErrorImpl)
            }
        }
    }

    override fun isBlacklisted(
        consumerDeviceNumber: String,
        consumerDeviceFormFactor: ConsumerDeviceFormFactor
    ): Boolean {
        // Any form factor other than CARD or QR, including NONE, throws
        // UnsupportedOperationException instead of returning false.
        return when (consumerDeviceFormFactor) {
            ConsumerDeviceFormFactor.CARD -> {
                // The number is sanitized and then encrypted so it matches the stored form. The
                // same key is used to query both tables.
                val formattedId = blacklistCardDataSource.contentCryptoService.encrypt(
                    DeviceNumberUtils.sanitize(consumerDeviceNumber)
                )
                // The || short-circuits, so the remote table is queried only when the local table
                // has no match.
                blacklistCardDataSource.localBlacklistCardDao.find(formattedId) != null ||
                    blacklistCardDataSource.remoteBlacklistCardDao.findByCardNumber(formattedId) != null
            }
            // The raw number is passed through, and blacklistQrDataSource does its own formatting.
            ConsumerDeviceFormFactor.QR ->
                blacklistQrDataSource.isBlacklisted(consumerDeviceNumber)
            else ->
                throw UnsupportedOperationException("Unknown Consumer Device Form Factor $consumerDeviceFormFactor")
        }
    }

    /**
     * Maps a failed remote call to a ValidationResult. errorBody must be an ApiErrorResponse or
     * the cast throws.
     */
    private fun handleFailure(failure: ApiErrorImpl): Result2<BlacklistResult> {
        val errorResponse = failure.errorBody as ApiErrorResponse
        Logger.logInfo(
            "BlacklistConsumerDeviceRepositoryImpl",
            "handle failure for remote blacklisting ${failure.statusCode}"
        )

        // Only 400–499 statuses read the error body. Any other status, such as 503 or a redirect,
        // gives 1101 with no message.
        return if (failure.statusCode in HttpStatusRange.ClientErrors.range) {
            // Only the first error entry is read. An empty errors list throws
            // IndexOutOfBoundsException.
            val remoteResponseMessage = errorResponse.errors.errors[0].message
            val remoteResponseCode = errorResponse.errors.errors[0].code
            when {
                // The message is checked before the code, so a known code with a null or empty
                // message still gives 1104. For example, status 409 with code "CP0013" and message
                // "done" gives ValidationResult(1103, "done"), but the same code with an empty
                // message gives ValidationResult(1104).
                remoteResponseMessage.isNullOrEmpty() -> Result2.Failure(ValidationResult(1104))
                remoteResponseCode == RemoteResponseErrorType.FORM_FACTOR_USER_MISMATCH.code ->
                    Result2.Failure(ValidationResult(1100, remoteResponseMessage))
                remoteResponseCode == RemoteResponseErrorType.FORM_FACTOR_ALREADY_BLACKLISTED.code ->
                    Result2.Failure(ValidationResult(1103, remoteResponseMessage))
                remoteResponseCode == RemoteResponseErrorType.FORM_FACTOR_USER_DATA_NOT_FOUND.code ->
                    Result2.Failure(
                        ValidationResult(201, remoteResponseMessage)
                    )
                else -> Result2.Failure(ValidationResult(1104, remoteResponseMessage))
            }
        } else {
            Result2.Failure(ValidationResult(1101))
        }
    }

    companion object

    /**
     * Inside this class, this nested enum takes precedence over the package-level
     * RemoteResponseErrorType of the same name. The codes compared in handleFailure therefore come
     * from here.
     */
    internal enum class RemoteResponseErrorType(var code: String) {
        FORM_FACTOR_USER_MISMATCH("CP0011"),

        FORM_FACTOR_USER_DATA_NOT_FOUND("CP0017"),

        FORM_FACTOR_ALREADY_BLACKLISTED("CP0013");
    }
}
