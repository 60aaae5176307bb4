/*
 * Registers a captured biometric profile for a bio token: it runs dedup on the device and, when
 * connected, online, then turns the best matches into an enrolment identifier plus user and
 * program status. registerUser uses the operation mode and connectivity to decide whether a dedup
 * failure or a missing network ends the flow. resolveRelationship then either picks an existing
 * identifier, hands off to the base match handlers, or registers a new profile. While online, a
 * new profile is built into a packet, uploaded under one retry loop and polled for status under a
 * nested one. Both loops advance the shared registrationState flow, which registerUser resets at
 * the start of every call.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.base.OperationMode
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.data.model.CPCardData
import com.sylatix.compass.data.repository.RemoteResponseErrorType
import com.sylatix.compass.data.utils.RetryStrategy
import com.sylatix.compass.domain.models.RegistrationState
import com.sylatix.compass.domain.models.RemoteErrorType
import com.sylatix.compass.domain.models.RemotePacketStatus
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.model.RegisterUserForBioTokenRequestV2
import com.sylatix.compass.kernel.core.user.ProgramEnrolmentStatus
import com.sylatix.compass.kernel.core.user.UserStatus
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.data.model.ModalityNameHash as BioDataEntry
import impl.ConsentValidator as SessionManager
import o.ApiResult as Result2
import o.AttemptResult as RetryResult
import o.AuthMethods as SavedRefreshToken
import o.BioDataRepository as ClientBuilder
import o.BiometricIdentificationUseCase.Companion.bestMatch as findBestMatch
import o.MetadataConsentsRIDPIIDataRequest as ProgramEnrolment
import o.NetworkMonitor as EnvironmentRepository
import o.ProgramConfigurationRepositoryImpl as ProgramConfigurationsDataSource
import o.QrConsumerIds as ProfileExtension
import o.RemoteError as InternalErrorWithRemoteData
import o.ReportingLogsRepository as ReportingRepository
import o.SKMSCommands as DedupMatch

import java.io.StringReader
import java.util.ArrayList
import java.util.UUID

import kotlin.Pair

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Most dependencies are only forwarded to the base class. environmentRepo, registrationRepository,
 * cpIdGenerator and workerInitializer are also used directly here for the connectivity checks,
 * packet upload and polling, identifier generation and background status sync.
 */
class UserRegistrationBioTokenUseCase(
    builder: ClientBuilder,
    programConfigurationRepository: ProgramConfigurationsDataSource,
    sessionManager: SessionManager,
    private val userProfileRepository: UserProfileRepository,
    activationRepository: DeviceActivationRepository,
    val environmentRepo: EnvironmentRepository,
    reportingRepository: ReportingRepository,
    private val cpIdGenerator: CpIdGenerator,
    val registrationRepository: RegistrationRepository,
    private val workerInitializer: WorkerInitializer,
) : BaseRegistrationUseCase(
    builder,
    programConfigurationRepository,
    sessionManager,
    userProfileRepository,
    activationRepository,
    environmentRepo,
    reportingRepository,
    cpIdGenerator,
    registrationRepository
) {

    /**
     * Observable progress of the current registration. registerUser sets it to START, and
     * emitRegistrationState moves it to RETRY_START or FINAL when the upload or polling loops
     * retry. One instance is shared by every call on this use case, so concurrent registrations
     * would overwrite each other's state.
     */
    val registrationState = MutableStateFlow(RegistrationState.START)

    /**
     * Use case function to initiate user registration
     *
     * @param biometricDataModel - A model class containing biometric data captured on device
     *
     * @return the registration result
     */
    suspend fun registerUser(
        biometricDataModel: BioDataModel,
        request: RegisterUserForBioTokenRequestV2,
        timingList: ArrayList<Pair<Int, IIDModalityType>>,
    ): Result2<RegistrationResult> {
        // The request is logged in full through its toString.
        AppLogger.d("UserRegistrationBioTokenUseCase", "Request $request")
        // The flow is reset first, because emitRegistrationState compares against the current
        // state's order. If a previous run had left the flow at FINAL, a new run could never
        // report RETRY_START.
        registrationState.emit(RegistrationState.START)

        // Stays true unless the offline dedup returns a Failure. It is read only later, to tell
        // whether both dedup paths failed in BEST_AVAILABLE mode.
        var offlineDedupSucceeded = true
        // Both match slots start null. Null means "no usable match", so an empty result list and a
        // failed dedup look the same to resolveRelationship.
        var onlineMatches: DedupMatch? = null
        var offlineMatches: DedupMatch? = null
        AppLogger.d("UserRegistrationBioTokenUseCase", "Identifying user on device")
        // The local dedup always runs first, whether or not the device is online.
        val offlineResult =
            identifyLocally(biometricDataModel, request.toCaptureBiometricRequest())
        if (offlineResult is Result2.Success) {
            AppLogger.i("UserRegistrationBioTokenUseCase", "Offline result: ${offlineResult.value}")
            // An empty result list becomes null. Otherwise findBestMatch reduces the list to one
            // match, which is then treated as the user's existing record.
            offlineMatches = offlineResult.value.takeIf { it.isNotEmpty() }?.let { findBestMatch(it) }
        } else {
            if (offlineResult is Result2.Failure) {
                AppLogger.w(
                    "UserRegistrationBioTokenUseCase",
                    "Failure in offline dedup : ${offlineResult.error}"
                )
                // In FULL mode any offline dedup failure ends registration immediately with 505,
                // and the error is reported before it is returned. In other modes the failure is
                // only remembered, and registration continues.
                if (request.operationMode == OperationMode.FULL) {
                    val error = ValidationResult(
                        505,
                        "Reg cannot be completed, offline dedup failed in FULL mode"
                    )
                    // The non-null assertion on reliantAppGuid means a request without it throws
                    // here, instead of returning the 505 failure.
                    reportResult(
                        request.programId,
                        request.reliantAppGuid!!,
                        biometricDataModel,
                        error,
                        TransactionType.BIO_TOKEN,
                        null
                    )
                    return Result2.Failure(error)
                } else {
                    offlineDedupSucceeded = false
                }
            }
        }

        // Without connectivity the online dedup is skipped entirely, so onlineMatches is still
        // null in both branches below.
        if (!environmentRepo.isOnline()) {
            AppLogger.d("UserRegistrationBioTokenUseCase", "Device not connected to internet")
            // The when is used as an expression over the two operation modes. FULL cannot go on
            // without the network and returns 607. BEST_AVAILABLE continues with whatever offline
            // match was found, possibly none.
            return when (request.operationMode) {
                OperationMode.FULL -> {
                    val error = ValidationResult(
                        607,
                        "Reg cannot be completed, Online connectivity is specified as required"
                    )
                    reportResult(
                        request.programId,
                        request.reliantAppGuid!!,
                        biometricDataModel,
                        error,
                        TransactionType.BIO_TOKEN,
                        null
                    )
                    Result2.Failure(error)
                }

                OperationMode.BEST_AVAILABLE -> {
                    // Here only offlineMatches can be non-null. With no offline match,
                    // resolveRelationship falls to its "no match" branch. That branch calls
                    // identifyOffline, which re-checks connectivity and, still offline, uses the
                    // base implementation.
                    resolveRelationship(
                        biometricDataModel,
                        request.toCaptureBiometricRequest(),
                        offlineMatches,
                        onlineMatches
                    )
                }
            }
        } else {
            AppLogger.d("UserRegistrationBioTokenUseCase", "Device connected to internet")
            AppLogger.d("UserRegistrationBioTokenUseCase", "Identifying user online")
            // timingList is passed only to the online identification, not to the local one.
            val onlineResult =
                identifyOnline(biometricDataModel, request.toCaptureBiometricRequest(), timingList)
            if (onlineResult is Result2.Success) {
                AppLogger.i("UserRegistrationBioTokenUseCase", "Online results: ${onlineResult.value}")
                // This reduces the online results the same way as the offline ones: an empty list
                // becomes null, and otherwise the list becomes the single best match.
                onlineMatches = onlineResult.value.takeIf { it.isNotEmpty() }?.let { findBestMatch(it) }
            } else if (onlineResult is Result2.Failure) {
                AppLogger.w(
                    "UserRegistrationBioTokenUseCase",
                    "Failure in online deduplication : ${onlineResult.error}"
                )
                // In FULL mode an online dedup failure is fatal with 505, even when the offline
                // dedup succeeded.
                if (request.operationMode == OperationMode.FULL) {
                    val error = ValidationResult(
                        505,
                        "Reg cannot be completed, online dedup failed in FULL mode"
                    )
                    reportResult(
                        request.programId,
                        request.reliantAppGuid!!,
                        biometricDataModel,
                        error,
                        TransactionType.BIO_TOKEN,
                        null
                    )
                    return Result2.Failure(error)
                }
                // BEST_AVAILABLE fails only when both paths failed, and then with 506. If offline
                // succeeded and online failed, the code goes on to resolveRelationship with the
                // offline match and a null online match.
                if (!offlineDedupSucceeded && request.operationMode == OperationMode.BEST_AVAILABLE) {
                    val error = ValidationResult(
                        506,
                        "Reg cannot be completed, online and offline dedup failed in BEST mode"
                    )
                    reportResult(
                        request.programId,
                        request.reliantAppGuid!!,
                        biometricDataModel,
                        error,
                        TransactionType.BIO_TOKEN,
                        null
                    )
                    return Result2.Failure(error)
                }
            }

            // This is reached after a successful online dedup, or after a tolerated online failure
            // in BEST_AVAILABLE mode.
            return resolveRelationship(
                biometricDataModel,
                request.toCaptureBiometricRequest(),
                offlineMatches,
                onlineMatches
            )
        }
    }

    /**
     * Decides the relationship identifier from the two optional best matches. Any found match
     * marks the user EXISTING_USER; only the no-match branch yields NEW_USER. Each branch assigns
     * all three vals exactly once, and the final when turns the identifier result into a
     * RegistrationResult.
     */
    private suspend fun resolveRelationship(
        biometricDataModel: BioDataModel,
        captureBiometricRequest: CaptureBiometricRequest,
        offlineMatches: DedupMatch?,
        onlineMatches: DedupMatch?
    ): Result2<RegistrationResult> {
        val userStatus: UserStatus
        val programEnrolmentStatus: ProgramEnrolmentStatus
        val existingRecord: Result2<String>
        when {
            // When both sides match, they must refer to the same private GUID. If they differ,
            // registration fails with 507 rather than choosing one side.
            offlineMatches != null && onlineMatches != null -> {
                AppLogger.d("UserRegistrationBioTokenUseCase", "Found both online and offline matches")
                userStatus = UserStatus.EXISTING_USER
                if (onlineMatches.privateGuid != offlineMatches.privateGuid) {
                    AppLogger.w(
                        "UserRegistrationBioTokenUseCase",
                        "Online and offline matches are different from each other"
                    )
                    AppLogger.i("UserRegistrationBioTokenUseCase", "Online Match: $onlineMatches")
                    AppLogger.i("UserRegistrationBioTokenUseCase", "Offline Match: $offlineMatches")
                    existingRecord = Result2.Failure(
                        ValidationResult(
                            507,
                            "Reg cannot be completed, online and offline matches are different"
                        )
                    )
                    programEnrolmentStatus = ProgramEnrolmentStatus.NEW
                } else {
                    // Prefer the online relationship identifier, fall back to the offline one
                    val programEnrollmentMatches =
                        onlineMatches.rid.ifEmpty { offlineMatches.rid }
                    if (programEnrollmentMatches.isNotEmpty()) {
                        programEnrolmentStatus = ProgramEnrolmentStatus.EXISTING
                        existingRecord = Result2.Success(programEnrollmentMatches)
                    } else {
                        programEnrolmentStatus = ProgramEnrolmentStatus.NEW
                        // This calls the base implementation directly. It has the same effect as
                        // the override, because both pass BIO_TOKEN as the transaction type.
                        existingRecord = super.processLocalMatches(
                            biometricDataModel,
                            listOf(offlineMatches),
                            captureBiometricRequest,
                            null,
                            TransactionType.BIO_TOKEN
                        )
                    }
                }
            }

            offlineMatches != null -> {
                AppLogger.d("UserRegistrationBioTokenUseCase", "Found only offline match")
                userStatus = UserStatus.EXISTING_USER
                // An offline match with a non-empty rid is already enrolled in the program.
                // Without one, the base local-match handling produces the identifier, and the
                // enrolment counts as NEW.
                if (offlineMatches.rid.isNotEmpty()) {
                    programEnrolmentStatus = ProgramEnrolmentStatus.EXISTING
                    existingRecord = Result2.Success(offlineMatches.rid)
                } else {
                    programEnrolmentStatus = ProgramEnrolmentStatus.NEW
                    existingRecord = super.processLocalMatches(
                        biometricDataModel,
                        listOf(offlineMatches),
                        captureBiometricRequest,
                        null,
                        TransactionType.BIO_TOKEN
                    )
                }
            }

            onlineMatches != null -> {
                AppLogger.d("UserRegistrationBioTokenUseCase", "Found only online match")
                userStatus = UserStatus.EXISTING_USER
                // This mirrors the offline-only branch, but uses the base online-match handling
                // when the rid is empty.
                if (onlineMatches.rid.isNotEmpty()) {
                    programEnrolmentStatus = ProgramEnrolmentStatus.EXISTING
                    existingRecord = Result2.Success(onlineMatches.rid)
                } else {
                    programEnrolmentStatus = ProgramEnrolmentStatus.NEW
                    existingRecord = super.processOnlineMatches(
                        biometricDataModel,
                        listOf(onlineMatches),
                        captureBiometricRequest,
                        null,
                        TransactionType.BIO_TOKEN
                    )
                }
            }

            else -> {
                AppLogger.d("UserRegistrationBioTokenUseCase", "No match found, online or offline")
                userStatus = UserStatus.NEW_USER
                programEnrolmentStatus = ProgramEnrolmentStatus.NEW
                // This calls the overridden identifyOffline. When the device is online it
                // registers a brand-new profile on the server; offline it delegates to the base
                // class. forceRegistration is always false here.
                existingRecord = identifyOffline(
                    biometricDataModel,
                    captureBiometricRequest,
                    forceRegistration = false,
                    null,
                    null
                )
            }
        }

        // A successful identifier is wrapped together with the statuses chosen above. A failure,
        // including the 507 mismatch, is returned unchanged, and the statuses are dropped.
        return when (existingRecord) {
            is Result2.Success -> {
                AppLogger.d("UserRegistrationBioTokenUseCase", "Relationship Identifier: ${existingRecord.value}")
                val finalSuccess = RegistrationResult(existingRecord.value, userStatus, programEnrolmentStatus)
                AppLogger.i("UserRegistrationBioTokenUseCase", "Final result: $finalSuccess")
                Result2.Success(finalSuccess)
            }

            is Result2.Failure -> {
                AppLogger.w("UserRegistrationBioTokenUseCase", "Final error: ${existingRecord.error}")
                existingRecord
            }
        }
    }

    /**
     * Delegates to the base implementation using the bio-token transaction type.
     */
    override suspend fun processOnlineMatches(
        profile: BioDataModel,
        deviceIds: List<DedupMatch>,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        transactionKind: TransactionType?
    ): Result2<String> =
        super.processOnlineMatches(profile, deviceIds, request, cardProfile, TransactionType.BIO_TOKEN)

    /**
     * Delegates to the base implementation using the bio-token transaction type.
     */
    override suspend fun processLocalMatches(
        profile: BioDataModel,
        deviceIds: List<DedupMatch>,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        transactionKind: TransactionType?
    ): Result2<String> =
        super.processLocalMatches(profile, deviceIds, request, cardProfile, TransactionType.BIO_TOKEN)

    /**
     * Builds and registers a profile packet when the device is online,
     * otherwise delegates to the base implementation using the bio-token transaction type.
     */
    override suspend fun identifyOffline(
        bioDataModel: BioDataModel,
        captureBiometricRequest: CaptureBiometricRequest,
        forceRegistration: Boolean,
        cardProfile: CardProfile?,
        transactionKind: TransactionType?
    ): Result2<String> {
        // The online path builds and uploads a new profile packet instead of calling the base
        // implementation. Neither forceRegistration nor cardProfile is used on this path.
        if (environmentRepo.isOnline()) {
            // Each online registration gets two fresh random UUIDs. The profile's own GUID is
            // hashed into cpId. The profile GUID, together with the program id, yields the account
            // key that is stored as the enrolment's request identifier.
            val cpGuid = UUID.randomUUID().toString()
            val cpId = cpIdGenerator.hashGuid(cpGuid)
            val profileGuid = UUID.randomUUID().toString()
            val requestId = cpIdGenerator.buildAccountKey(profileGuid, captureBiometricRequest.programId)
            // The copy carries the new GUID and vault id into the packet. userGroup below is still
            // derived from the original model.
            val biometricDataModel = bioDataModel.copy(guid = cpGuid, bioTokenVaultId = cpId)
            val authentications = mutableListOf("Biometric")

            val userGroup = BioDataMapper.toTypeNames(bioDataModel)
            val finalData = SavedRefreshToken(authentications, userGroup)

            // guid was just set to cpGuid on the copy, so this let block always runs. Entries are
            // added in a fixed order: face, then left palm, then right palm. Each modality missing
            // from the model is skipped, so a model with none of them yields an empty list.
            val bioData = buildList {
                biometricDataModel.guid?.let {
                    val face = biometricDataModel.faceModel?.let {
                        BioDataEntry(
                            IIDAdvanceModalityType.FACE.name,
                            it.vendor,
                            it.hash
                        )
                    }
                    if (face != null) add(face)
                    if (face != null) {
                        AppLogger.i(
                            "ProfilePacketEntityMapper",
                            "Collected Bio Data for modality type ${face.modality}"
                        )
                    }
                    val leftPalm = biometricDataModel.leftPalm?.let {
                        BioDataEntry(
                            IIDAdvanceModalityType.PALM_LEFT.name,
                            it.vendor,
                            it.hash
                        )
                    }
                    if (leftPalm != null) add(leftPalm)
                    if (leftPalm != null) {
                        AppLogger.i(
                            "ProfilePacketEntityMapper",
                            "Collected Bio Data for modality type ${leftPalm.modality}"
                        )
                    }
                    val rightPalm = biometricDataModel.rightPalm?.let {
                        BioDataEntry(
                            IIDAdvanceModalityType.PALM_RIGHT.name,
                            it.vendor,
                            it.hash
                        )
                    }
                    if (rightPalm != null) add(rightPalm)
                    if (rightPalm != null) {
                        AppLogger.i(
                            "ProfilePacketEntityMapper",
                            "Collected Bio Data for modality type ${rightPalm.modality}"
                        )
                    }
                }
            }

            // The packet is sent with no cards and no extension nodes.
            val cards = emptyList<CPCardData>()
            val extraNodes = emptyList<ProfileExtension>()
            // profileGuid, cpGuid and cpId are packed together with the authentication data and
            // the modality hashes. The metadata is attached afterwards.
            val data = ProdConfig(profileGuid, cpGuid, cpId, finalData, bioData, cards, extraNodes)

            val programId = captureBiometricRequest.programId
            // biometricConsentId must be non-null or this throws. If no consent is stored under
            // that id, consentEntity is null, but the enrolment entry is still added.
            val consent = userProfileRepository.consentDao
                .getConsent(captureBiometricRequest.biometricConsentId!!)
            val consentEntity = consent?.let { it.toConsent() }

            // The packet carries exactly one enrolment entry. fetchPacketStatus later reads rId
            // from the first metadata entry of the server's response to get the returned
            // identifier.
            data.metadata = listOf(
                ProgramEnrolment(
                    programId, consentEntity, requestId
                )
            )

            return registerProfile(data)
        }
        // When offline, the base implementation handles registration with the transaction type
        // fixed to BIO_TOKEN.
        return super.identifyOffline(
            bioDataModel,
            captureBiometricRequest,
            forceRegistration,
            cardProfile,
            TransactionType.BIO_TOKEN
        )
    }

    /**
     * Serialises the profile with Gson, using its runtime class, wraps it as a packet payload and
     * uploads it inside a CUSTOM_INTERVAL retry loop. A null profile is serialised as a JSON null
     * literal. The loop's final value is the String identifier result, or the last failure.
     */
    private suspend fun registerProfile(data: ProdConfig?): Result2<String> {
        val jsonConverter = Gson()
        val profileData = if (data == null) {
            jsonConverter.toJson(JsonNull.INSTANCE)
        } else {
            jsonConverter.toJson(data, data::class.java)
        }
        val profilePacket = registrationRepository.getPacketPayload(profileData)
        AppLogger.log("UserRegistrationBioTokenUseCase", "Profile Registration Started")
        // Each attempt first reports the retry count to the state flow and then uploads. The
        // boolean in the returned RetryResult tells the loop whether to try again.
        val result = retryWithStrategy(retryStrategy = RetryStrategy.CUSTOM_INTERVAL) { retryContext ->
            emitRegistrationState(retryContext.numberOfRetry)
            sendProfilePacket(profilePacket)
        }.value
        AppLogger.log("UserRegistrationBioTokenUseCase", "Profile Registration Completed")
        return result
    }

    /**
     * Maps the outcome of one upload attempt. A successful upload and a PACKET_ALREADY_EXISTS
     * error both move on to polling. That polling runs its own nested retry loop, and its result
     * is returned with the retry flag false, so the upload is not repeated after polling.
     */
    private suspend fun sendProfilePacket(profilePacket: PacketPayload): RetryResult<Result2<String>> {
        return when (val registrationResult = registrationRepository.upload(profilePacket)) {
            is Result2.Success -> RetryResult(pollPacketStatus(profilePacket.packetId), false)

            is Result2.Failure -> {
                // The cast requires every upload failure to carry this remote error type.
                val error = registrationResult.error as InternalErrorWithRemoteData
                when (error.errorType) {
                    RemoteErrorType.PACKET_ALREADY_EXISTS ->
                        RetryResult(pollPacketStatus(profilePacket.packetId), false)

                    // For these two rejections the local packet is deleted, and the attempt ends
                    // with a non-retryable 510, because resending the same data would be refused
                    // again.
                    RemoteErrorType.PROFILE_DATA_ALREADY_EXISTS,
                    RemoteErrorType.PROFILE_DATA_FIELDS_MISSING -> {
                        registrationRepository.deletePacket(profilePacket.packetId)
                        RetryResult(Result2.Failure(ValidationResult(510)), false)
                    }

                    // Network errors are retried with code 607; any other remote error type is
                    // retried with 510.
                    RemoteErrorType.NETWORK_ERROR ->
                        RetryResult(Result2.Failure(ValidationResult(607)), true)

                    else -> RetryResult(Result2.Failure(ValidationResult(510)), true)
                }
            }
        }
    }

    /**
     * Maps one status check into a result and a retry flag. Every failure of the check itself is
     * retryable: 607 for network errors and 510 for anything else.
     */
    private suspend fun fetchPacketStatus(packetId: String): RetryResult<Result2<String>> {
        return when (val statusResult = registrationRepository.checkPacketStatus(packetId)) {
            is Result2.Failure -> {
                val error = statusResult.error as InternalErrorWithRemoteData
                if (error.errorType == RemoteErrorType.NETWORK_ERROR) {
                    RetryResult(Result2.Failure(ValidationResult(607)), true)
                } else {
                    RetryResult(Result2.Failure(ValidationResult(510)), true)
                }
            }

            is Result2.Success -> {
                val packetStatus = statusResult.value
                when (packetStatus.status) {
                    // On success the packet is synced and then deleted locally, so it cannot be
                    // polled again. The returned identifier is the rId of the first metadata
                    // entry, which is the single enrolment entry identifierOffline attached.
                    RemotePacketStatus.SUCCESS -> {
                        // The stored packet response carries the enrolment identifier to return
                        val response = registrationRepository.decryptPacketData(packetId)!!
                        val type = object : TypeToken<ProdConfig>() {}.type
                        val profileData =
                            Gson().fromJson(StringReader(response), TypeToken.get(type)) as ProdConfig
                        registrationRepository.syncPacket(packetId)
                        registrationRepository.deletePacket(packetId)
                        val programs = profileData.metadata!!
                        RetryResult(Result2.Success(programs[0].rId!!), false)
                    }

                    // The packet is still processing, so this returns a retryable 510 failure and
                    // flags another poll.
                    RemotePacketStatus.PENDING ->
                        RetryResult(Result2.Failure(ValidationResult(510)), true)

                    // The server no longer knows the packet, so the local copy is deleted and
                    // polling stops with 510.
                    RemotePacketStatus.NOT_FOUND,
                    RemotePacketStatus.CLEANED -> {
                        registrationRepository.deletePacket(packetId)
                        RetryResult(Result2.Failure(ValidationResult(510)), false)
                    }

                    RemotePacketStatus.ERROR -> {
                        // A PROFILE_NOT_CLEARED_FROM_TS error stops polling with 511. Any other
                        // server-side error is polled again with 510.
                        if (packetStatus.error?.code == RemoteResponseErrorType.PROFILE_NOT_CLEARED_FROM_TS.code) {
                            RetryResult(Result2.Failure(ValidationResult(511)), false)
                        } else {
                            RetryResult(Result2.Failure(ValidationResult(510)), true)
                        }
                    }
                }
            }
        }
    }

    private suspend fun pollPacketStatus(packetId: String): Result2<String> {

        // Polling uses the same retry strategy as the upload, with an initial delay of 3000 ms.
        // Each status check also advances registrationState, and the loop's final value is
        // returned through sendProfilePacket to registerProfile.
        val remoteProfileStatus = retryWithStrategy(
            initialDelay = 3000L,
            retryStrategy = RetryStrategy.CUSTOM_INTERVAL
        ) { retryContext ->
            emitRegistrationState(retryContext.numberOfRetry)
            fetchPacketStatus(packetId)
        }.value

        // Only a final failure, including a packet still pending, starts the worker initializer.
        // A success does not.
        if (remoteProfileStatus is Result2.Failure) {
            workerInitializer.scheduleOnlineRegistrationPacketStatusSync()
        }

        // The result is returned as it is, whether or not a background sync was scheduled.
        return remoteProfileStatus

    }

    // Early retries report RETRY_START once, later ones report FINAL
    private suspend fun emitRegistrationState(retryCount: Int) {

        // A retry count of 0 is the first attempt of a loop and changes nothing. Example: on retry
        // 1, if the flow is still at a state ordered below RETRY_START, RETRY_START is emitted. On
        // retry 2 the flow is already at RETRY_START, so FINAL is emitted, and every retry after 2
        // emits FINAL. The upload and polling loops share this flow, so once either loop has
        // reached FINAL, later retries of the other loop also report FINAL.
        if (retryCount > 0) {

            val updateState: RegistrationState = if (
                retryCount <= 2 && registrationState.value.order < RegistrationState.RETRY_START.order
            ) {
                RegistrationState.RETRY_START
            } else {
                RegistrationState.FINAL
            }

            registrationState.emit(updateState)
        }


    }
}
