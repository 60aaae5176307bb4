/*
 * Uploads a profile packet to a remote personalization service, checks the server's processing
 * status, and resolves packets still marked PACKAGED locally. upload builds a request from the
 * payload and the device alias, then maps HTTP failures to domain error types.
 * retryPackagedPackets runs processPacket under a retry strategy, and processPacket calls
 * checkPacketStatus to decide whether to sync then delete, just delete, or leave a packet.
 * syncPacket copies the packet's first account, first metadata entry, consent link and biometric
 * profile into local stores, so it must run before deletePacket removes the source row. The
 * network-facing methods return ApiResult.Error values, while getPacketPayload and syncPacket can
 * throw.
 */
package o

import com.sylatix.compass.data.datasource.local.PacketDataSource
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import com.sylatix.compass.data.datasource.local.entity.PacketEntity
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.service.response.RemotePacketStatusResponse
import com.sylatix.compass.data.network.HttpStatusRange
import com.sylatix.compass.data.repository.RemoteResponseErrorType
import com.sylatix.compass.data.utils.RetryStrategy
import com.sylatix.compass.domain.models.RemoteErrorType
import com.sylatix.compass.domain.models.RemotePacketStatus
import java.time.OffsetDateTime

/**
 * Keeps no state of its own beyond the injected data sources and services, which the methods below
 * share.
 */
class PacketRepositoryImpl(
    private val profilePacketDataSource: ProfilePacketDataSource,
    private val mDeviceConfigDataSource: DeviceConfigDataSource,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val contentCryptoService: ContentCryptoService,
    private val cpAccountDataSource: CpAccountDataSource,
    private val cpAccountMetadataDataSource: CpAccountMetadataDataSource,
    private val packetDataSource: PacketDataSource,
    private val consentDataSource: ConsentDataSource,
    private val localBioDataSource: LocalBioDataSource,
    private val biometricIntegrationAdapter: ServerDataSource,
) : PacketRepository {

    override suspend fun upload(
        packetPayload: PacketPayload,
    ): ApiResult<UploadResult> {
        Logger.info(TAG, "Packet Upload Started")

        // The builder gets contentCryptoService so the outgoing packet is built with the same
        // crypto service that decryptPacketData uses.
        val personalizationRequest = PersonalizationRequestBuilder(contentCryptoService)
            .map(packetPayload)
        // With no configuration row, the safe call below yields null and toString turns it into
        // the text "null", so the request is still sent.
        val deviceConfigurationEntity = mDeviceConfigDataSource.deviceConfigurationDao.getEntity()
        val personalizeAppRequest = PersonalizeAppRequest(
            deviceAliasId = deviceConfigurationEntity?.aliasDeviceId.toString(),
            packet = personalizationRequest
        )
        return try {
            when (val response = remoteApiDataSource.sendPersonalization(personalizeAppRequest)) {
                is ApiResult.Success -> {
                    Logger.info(TAG, "Packet Upload Successful")
                    // Nullable cast: if the success body is null, the result falls back to the
                    // payload's own data instead of a server value.
                    val personalizationResponse = response.value as PersonalizationResponse?
                    if (personalizationResponse != null) {
                        ApiResult.Success(UploadResult(personalizationResponse.value))
                    } else {
                        ApiResult.Success(UploadResult(packetPayload.data))
                    }
                }

                is ApiResult.Error -> {
                    val apiError = response.error as InternalNetworkError
                    Logger.info(TAG, "Packet Upload Failed")
                    // Branches are tried in order: any 4xx code gets the detailed mapping, a code
                    // of exactly 100 is reported as a network error using the throwable message,
                    // and every other code becomes UNKNOWN_ERROR.
                    when (apiError.code) {
                        in HttpStatusRange.ClientErrors.range -> {
                            // Assumes an ApiErrorResponse with at least one entry in errors. A
                            // different type or an empty list throws, and the outer catch turns
                            // that into NETWORK_ERROR.
                            val errorResponse = apiError.errorResponse as ApiErrorResponse
                            Logger.debug(
                                TAG,
                                "Packet Upload Error, Error Code: ${apiError.code} - ${errorResponse.error.errors[0].message}"
                            )
                            // Only the first server error code is mapped. For example, the
                            // PACKET_ALREADY_EXISTS code becomes
                            // RemoteErrorType.PACKET_ALREADY_EXISTS, and any unlisted code becomes
                            // UNKNOWN_ERROR.
                            val type = when (errorResponse.error.errors[0].code) {
                                RemoteResponseErrorType.PACKET_ALREADY_EXISTS.code -> RemoteErrorType.PACKET_ALREADY_EXISTS
                                RemoteResponseErrorType.PROFILE_DATA_ALREADY_EXISTS.code -> RemoteErrorType.PROFILE_DATA_ALREADY_EXISTS
                                RemoteResponseErrorType.PROFILE_DATA_FIELDS_MISSING.code -> RemoteErrorType.PROFILE_DATA_FIELDS_MISSING
                                RemoteResponseErrorType.HASHES_ALREADY_PRESENT.code -> RemoteErrorType.HASHES_ALREADY_PRESENT
                                else -> RemoteErrorType.UNKNOWN_ERROR
                            }
                            ApiResult.Error(RemoteError(type))
                        }

                        100 -> {
                            Logger.debug(
                                TAG,
                                "Packet Upload Exception, Error Code: ${apiError.code} - ${apiError.throwable?.message}"
                            )
                            ApiResult.Error(RemoteError(RemoteErrorType.NETWORK_ERROR))
                        }

                        else -> {
                            val errorResponse = apiError.errorResponse as ApiErrorResponse
                            Logger.debug(
                                TAG,
                                "Packet Upload Error, Error Code: ${apiError.code} - ${errorResponse.error.errors[0].message}"
                            )
                            ApiResult.Error(RemoteError(RemoteErrorType.UNKNOWN_ERROR))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Also catches failed casts, such as a response.error that is not an
            // InternalNetworkError, and reports them as NETWORK_ERROR.
            Logger.error(TAG, "We caught an exception", e)
            ApiResult.Error(RemoteError(RemoteErrorType.NETWORK_ERROR))
        }
    }

    override suspend fun checkPacketStatus(packetId: String): ApiResult<ProfileStatus> {
        Logger.info(TAG, "Packet status check started")
        return try {
            // Unlike upload, this requires a device configuration row. A missing row throws inside
            // the try and ends as NETWORK_ERROR.
            val packetStatusRequest = PacketStatusRequest(mDeviceConfigDataSource.deviceConfigurationDao.getEntity()!!.aliasDeviceId, packetId)
            when (val response = remoteApiDataSource.getPacketStatus(packetStatusRequest)) {
                is ApiResult.Success -> {
                    // A null body gives UNKNOWN_ERROR below. A body with a null status throws at
                    // the !! and is caught as NETWORK_ERROR.
                    val packetStatusResponse = response.value as PacketStatusResponse?
                    if (packetStatusResponse != null) ApiResult.Success(ProfileStatus(
                        status = when (packetStatusResponse.status!!) {
                            RemotePacketStatusResponse.SUCCESS -> RemotePacketStatus.SUCCESS
                            RemotePacketStatusResponse.PENDING -> RemotePacketStatus.PENDING
                            RemotePacketStatusResponse.NOT_FOUND -> RemotePacketStatus.NOT_FOUND
                            RemotePacketStatusResponse.ERROR -> RemotePacketStatus.ERROR
                            RemotePacketStatusResponse.CLEANED -> RemotePacketStatus.CLEANED
                        },
                        error = packetStatusResponse.error?.let { ErrorDetail(it.code, it.message) }
                    ))
                    else {
                        Logger.info(TAG, "No data received while checking profile status")
                        ApiResult.Error(RemoteError(RemoteErrorType.UNKNOWN_ERROR))
                    }
                }
                is ApiResult.Error -> {
                    val apiError = response.error as InternalNetworkError
                    // Both 4xx and 5xx codes read the error body and give UNKNOWN_ERROR. Any other
                    // code, such as 100, gives NETWORK_ERROR without touching the body.
                    when (apiError.code) {
                        in HttpStatusRange.ClientErrors.range, in HttpStatusRange.InternalServerErrors.range -> {
                            val errorResponse = apiError.errorResponse as ApiErrorResponse
                            Logger.debug(TAG, "Packet Status Error, Error Code: ${apiError.code} - ${errorResponse.error.errors[0].message}")
                            ApiResult.Error(RemoteError(RemoteErrorType.UNKNOWN_ERROR))
                        }

                        else -> {
                            Logger.debug(TAG, "Packet Status Exception, Error Code: ${apiError.code} - ${apiError.throwable?.message}")
                            ApiResult.Error(RemoteError(RemoteErrorType.NETWORK_ERROR))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "We caught an exception", e)
            ApiResult.Error(RemoteError(RemoteErrorType.NETWORK_ERROR))
        }
    }

    /**
     * Every stored PACKAGED packet is handed to retry one after another. The method returns
     * Success whatever each packet's outcome was.
     */
    override suspend fun retryPackagedPackets(): ApiResult<String> {
        val packagedPacketList = profilePacketDataSource.dao.getByStatuses(listOf(PacketStatus.PACKAGED))
        packagedPacketList.forEach { packet ->
            retry(condition = RetryStrategy.CUSTOM_INTERVAL, block = { processPacket(packet.packetId) })
        }
        return ApiResult.Success("Success")
    }

    /**
     * The Boolean in the pair is true when the packet is left unresolved: PENDING, an ERROR other
     * than PROFILE_NOT_CLEARED_FROM_TS, or a failed status call. It is false once the packet was
     * synced, deleted or definitively rejected.
     */
    private suspend fun processPacket(packetId: String): Pair<ApiResult<String>, Boolean> {
        return when (val response = checkPacketStatus(packetId)) {
            is ApiResult.Success -> when (response.value.status) {
                RemotePacketStatus.SUCCESS -> {
                    // Sync must come first: syncPacket reads the profile packet row by id, so
                    // deleting first would leave it nothing to copy.
                    syncPacket(packetId)
                    deletePacket(packetId)
                    Pair(ApiResult.Success("Success"), false)
                }

                RemotePacketStatus.PENDING -> {
                    Logger.debug(TAG, "packetStatus: ${RemotePacketStatus.PENDING}")
                    Pair(ApiResult.Error(), true)
                }

                // The server no longer holds this packet, so the local copy is dropped without
                // syncing any account or biometric data.
                RemotePacketStatus.NOT_FOUND, RemotePacketStatus.CLEANED-> {
                    Logger.debug(TAG, "Initiating packet delete")
                    Logger.debug(TAG, "packetStatus: ${response.value.status}")
                    deletePacket(packetId)
                    Logger.debug(TAG, "Packet delete successfully")
                    Pair(ApiResult.Error(), false)
                }

                RemotePacketStatus.ERROR -> {
                    val packetErrorCode = response.value.error?.code
                    val packetErrorMessage = response.value.error?.message
                    Logger.debug(TAG, "Error code $packetErrorCode message: $packetErrorMessage")
                    // For example, a PROFILE_NOT_CLEARED_FROM_TS code yields ValidationResult(511)
                    // with false. Any other code, including a null error, yields
                    // ValidationResult(510) with true.
                    when(packetErrorCode) {
                        RemoteResponseErrorType.PROFILE_NOT_CLEARED_FROM_TS.code -> {
                            Pair(ApiResult.Error(ValidationResult(511)), false)
                        }
                        else -> Pair(ApiResult.Error(ValidationResult(510)), true)
                    }
                }
            }

            is ApiResult.Error -> Pair(ApiResult.Error(), true)
        }
    }

    /**
     * Returns null when no packet exists for the id or its profileData is null. Otherwise the
     * stored profileData goes through contentCryptoService.decrypt.
     */
    override fun decryptPacketData(packetId: String): String? {
        return profilePacketDataSource.getByPacketId(packetId)?.profileData?.let {
            contentCryptoService.decrypt(it)
        }
    }

    /**
     * Stores the profile data and maps the stored record. If insertAndGet returns null, a
     * NullPointerException is thrown instead of returning a payload.
     */
    override fun getPacketPayload(profileData: String): PacketPayload {
        val pp = profilePacketDataSource.insertAndGet(profileData)
        return if (pp != null) {
            PacketPayloadMapper.map(pp)
        } else {
            throw (NullPointerException())
        }
    }

    override fun deletePacket(packetId: String) {
        profilePacketDataSource.deleteByPacketId(packetId)
    }

    /**
     * Does nothing when no profile packet exists for the id. Nothing in this method catches the
     * exceptions thrown by the !! and index accesses below.
     */
    override suspend fun syncPacket(packetId: String) {
        val packetPayload = profilePacketDataSource.getByPacketId(packetId)
        val personalizationRequest = packetPayload
            ?.let { PersonalizationRequestBuilder(contentCryptoService)
                .map(PacketPayloadMapper.map(it))
            }

        packetPayload?.let {
                    // The stored sync start time is carried over, while syncedAt records when this
                    // local sync ran.
                    val syncStartedAt = packetPayload.startedSyncingAt
                    val syncedAt = OffsetDateTime.now()

                    val packetEntity = PacketEntity()
                    packetEntity.packetId = packetId
                    packetEntity.syncStatus = PacketStatus.SYNCING
                    packetEntity.startedSyncingAt = syncStartedAt
                    packetEntity.syncedAt = syncedAt

                    // The packet entity is inserted with SYNCING status before any account rows.
                    packetDataSource.insert(packetEntity)
                    // Only the first account is stored, and below only its first metadata entry.
                    // An empty list, null metadata or a null rId throws partway through, after the
                    // earlier inserts were issued.
                    val account = personalizationRequest!!.cpAccounts[0]

                    val accountEntity = CPAccountEntity(
                        0L,
                        account.accountIdentifier,
                        account.privateGuid,
                        account.bioTokenVaultId,
                        packetId,
                        account.auth
                    )
                    cpAccountDataSource.insert(accountEntity)

                    val metadata = account.metadata!![0]

                    val cpAccountMetaDataEntity = CPAccountMetaDataEntity(
                        0L,
                        account.accountIdentifier,
                        metadata.programGuid,
                        metadata.rId!!
                    )

                    // The id returned by this insert is what links a consent to this metadata row.
                    val metadataId = cpAccountMetadataDataSource.insert(cpAccountMetaDataEntity)

                    val deliveryUpdate = metadata.biometricConsent
                    // Consent is linked only when the metadata names a consent id. That consent
                    // must already be stored, or the !! throws.
                    if(deliveryUpdate?.consentId != null) {
                        val consent = consentDataSource.getConsent(deliveryUpdate.consentId)!!
                        consent.cpAccountMetadataId = metadataId
                        consentDataSource.update(consent)
                    }

                    // Link the biometric profile.
                    val fpProfile = BioDataModelMapper.map(
                        account.biometricData,
                        account.privateGuid,
                        account.bioTokenVaultId
                    )
                    // The saved result and the mapped profile are passed together to
                    // addBioDataToIndex, so saving has to come before indexing.
                    val bioData = localBioDataSource.saveBioData(fpProfile)
                    biometricIntegrationAdapter.addBioDataToIndex(fpProfile, bioData)
                }
    }

    private companion object {
        const val TAG = "RegistrationRepositoryImpl"
    }
}
