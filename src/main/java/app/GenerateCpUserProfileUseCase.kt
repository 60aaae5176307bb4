/*
 * Builds a signed and encrypted CP User Profile token for one account, identified by the request's
 * rID. The flow first merges the locally stored account with the remote one and runs the request
 * validators. It then takes the next ten-digit consumer device number from a persisted counter and
 * collects the passcode hash and biometric templates. These are packed as TLV records, encrypted,
 * versioned and signed. Finally it stores the account and an ACTIVE QR entry, and returns the
 * bytes. Every exit path records a KPI event through logKpiEvent, which reads the account cached
 * in cpAccountEntity.
 */
package app

import com.sylatix.compass.data.bertlv.TlvEncodingException
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.domain.models.CpQrStatus
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileResponse
import o.*
import core.CPAccountRepository
import core.VendorConverter

/**
 * Use case for generating CP User Profile.
 *
 * This class handles the business logic for CP User Profile generation
 * including validation of inputs, fetching necessary data, and creating the profile.
 *
 * @property cpQrRepository Repository for managing CP QR data
 * @property cryptoRepository Repository for cryptographic operations
 * @property storageService Repository for key-value storage operations
 * @property accountRepository Repository for CP Account accessing
 * @property localBioTokenDataSource Repository for fetching biometric token data
 * @property programConfigurationRepository Repository for fetching program config
 * @property reportingLogsRepository Repository for logging KPI events
 */

public class GenerateCpUserProfileUseCase(
    private val cpQrRepository: QrRepository,
    private val cryptoRepository: CryptoRepository,
    private val storageService: SecureSettingsStore,
    private val accountRepository: CPAccountRepository,
    private val localBioTokenDataSource: LocalBioDataSource,
    private val programConfigurationRepository: ProgramConfigurationRepository,
    private val reportingLogsRepository: ReportingLogsRepository
) {

    /**
     * Cached merged account for logKpiEvent, which runs after the call returns or fails. It is
     * assigned before the first logKpiEvent call in generateCpUserProfile, so every KPI event in
     * that call sees this call's account. It stays null when neither the local nor the remote
     * lookup finds the rID.
     */
    private var cpAccountEntity: CPAccountEntity? = null

    /**
     * Generates CP User Profile based on the provided request parameters.
     *
     * The process involves:
     * 1. Fetching required data from local storage
     * 2. Validating the request and necessary data
     * 3. Generating consumer device number
     * 4. Creating consumer device profile
     * 5. Storing the account data and the generated CP QR entry
     *
     * @param request [GenerateCpUserProfileRequest] containing the profile details
     * @return [ApiResult] containing the generated [GenerateCpUserProfileResponse] or error details
     */
    public fun generateCpUserProfile(request: GenerateCpUserProfileRequest): ApiResult<GenerateCpUserProfileResponse> {

        // The request is logged through a copy whose passCode has been masked, so the raw passcode
        // is not written to the log.
        AppLogger.info(
            TAG,
            "Request: ${request.copy(passCode = maskPasscode(request.passCode))}"
        )


        AppLogger.info(TAG, "CP User profile generation validation started")

        // Both lookups run before any validation, so they happen even for requests that the
        // validators below go on to reject.
        val localCPAccountEntity = accountRepository.accountDao.getAccountByRid(request.rID)
        val personalizationCPAccountEntity = accountRepository.remoteDataSource.getRemoteAccount(request.rID)

        // This merged entity is used for the 762 check below. Later steps work from the local
        // record that is read again after validation, or from this entity when none exists yet.
        val accountEntity = if (localCPAccountEntity == null && personalizationCPAccountEntity != null) {
            // Only the remote record exists, so a new entity is built from it with id 0L and the
            // remote identifier, vault id and auth. Building it fetches or creates the local
            // packet, which happens even if validation then fails.
            CPAccountEntity(
                                0L,
                                personalizationCPAccountEntity.accountIdentifier,
                                null,
                                personalizationCPAccountEntity.bioTokenVaultId,
                                ServiceLocator.mInstance.dataModule.packetDataSource().getOrCreateLocalPacket().packetId,
                                personalizationCPAccountEntity.auth
                            )
        } else if (localCPAccountEntity != null && personalizationCPAccountEntity != null) {
            // Both records exist, so the local one is kept and its auth is replaced by the merge
            // of the local and remote auth methods.
            localCPAccountEntity.copy(
                                auth = CPAccountRepository.mergeAuthMethods(
                                    localCPAccountEntity.auth,
                                    personalizationCPAccountEntity.auth
                                )
                            )
        } else {
            // Only a local record exists, or none does. In the second case accountEntity is null
            // and the 762 check below fails.
            localCPAccountEntity
        }
        cpAccountEntity = accountEntity

        val programConfiguration = programConfigurationRepository.getProgramConfiguration(
            request.programGUID
        )


        // Rules are checked by RequestValidator. The passcode rule is added only for a non-blank
        // passcode, so a missing passcode is not an error here.
        var validationResponse = RequestValidator().apply {
            rules.add(RidRule(request.rID))
            rules.add(ProgramIdRule(request.programGUID))
            rules.add(ProgramConfigurationRule(programConfiguration))
            if (!request.passCode.isNullOrBlank()) rules.add(
                PasscodeValidator(request.passCode)
            )
        }.validate()

        // The account check runs only when every rule passed, so a rule error takes precedence
        // over 762. A blank accountIdentifier fails the same way as a missing account.
        if (validationResponse.errorCode == 0) {
            validationResponse = if (accountEntity != null && !accountEntity.accountIdentifier.isBlank()) {
                ValidationResult()
            } else {
                ValidationResult(errorCode = 762, errorMessage = "Insufficient data with CPK")
            }
        }

        if (validationResponse.errorCode != 0) {
            AppLogger.info(TAG, "CP User profile generation validation failed")
            // No device number exists yet, so the KPI event is logged with a null number and the
            // validation error.
            logKpiEvent(consumerDeviceNumber = null, request = request, validationResult = validationResponse)
            return validationResponse.toErrorResult()
        }
        AppLogger.info(TAG, "CP User profile generation validation ended")

        // The local store is read again. When a local record exists it is used as stored, without
        // the auth merge applied at 83. The merged entity is used only when no local row exists.
        val savedAccountEntity = accountRepository.accountDao.getAccountByRid(request.rID) ?: accountEntity

        val cpQrPrefix = cpQrRepository.getDeviceInstanceId()
        val consumerDeviceNumberGenerator = ConsumerDeviceNumberGenerator(storageService)
        // A device number requires a non-empty device instance id as its prefix, otherwise the
        // result is error 604. Example: a stored counter of "41" gives 42, formatted as
        // "0000000042" and appended to the prefix. An empty counter starts at 0, so the first
        // number ends in "0000000001".
        val generateConsumerDeviceNumber: ApiResult<String> = if (!cpQrPrefix.isNullOrEmpty()) {
            val lastNumber = consumerDeviceNumberGenerator.storage.consumerDeviceCounterKey
            val lastValue = if (lastNumber.isEmpty()) 0L else lastNumber.toLong()
            // Consumer device numbers are limited to ten digits
            if (lastValue >= 9999999999L) {
                ApiResult.Failure(ValidationResult(errorCode = 1352))
            } else {
                val nextValue = lastValue + 1L
                val formattedNumber = String.format("%010d", nextValue)
                // The incremented counter is written here, before the account and number checks
                // below. A number is therefore used up even when the call later returns 762 or
                // fails to encode.
                consumerDeviceNumberGenerator.storage.consumerDeviceCounterKey = nextValue.toString()
                ApiResult.Success(cpQrPrefix + formattedNumber)
            }
        } else {
            ApiResult.Failure(ValidationResult(errorCode = 604))
        }

        AppLogger.info(TAG, "CP User profile consumer device number generated")

        // The account is checked again on the re-read entity, because a present local row replaces
        // the entity that was validated.
        if (savedAccountEntity == null || savedAccountEntity.accountIdentifier.isBlank()) {
            AppLogger.info(TAG, "CpAccountEntity is not available")
            val validationResult =
                ValidationResult(errorCode = 762, errorMessage = "Insufficient data with CPK")
            logKpiEvent(consumerDeviceNumber = null, request = request, validationResult = validationResult)
            return ApiResult.Failure(validationResult)
        }

        // Device number errors are reported only after the account check, so 762 wins when both
        // fail. The error code and message are copied into the KPI event and the result.
        if (generateConsumerDeviceNumber is ApiResult.Failure) {
            val validationResult = ValidationResult(
                errorCode = generateConsumerDeviceNumber.error.errorCode,
                errorMessage = generateConsumerDeviceNumber.error.errorMessage
            )
            AppLogger.info(TAG, "CP User profile consumer device number generation failed")
            logKpiEvent(consumerDeviceNumber = null, request = request, validationResult = validationResult)
            return ApiResult.Failure(validationResult)
        }


        var bioData: List<Pair<IIDAdvanceModality, ByteArray>> = emptyList()
        val userAuths = arrayListOf<String>()
        val bioMetricSetOfLabels = arrayListOf<String>()
        // The passcode label tests isNullOrEmpty, while the pinHash below tests isNullOrBlank.
        if (!request.passCode.isNullOrEmpty()) {
            userAuths.add(element = "Passcode")
        }

        // Stored auth is mapped to factors and then to method names. Templates are loaded only
        // when "Biometric" is among them and the account has a privateGUID. The "Biometric" label
        // is added only if templates were actually found.
        val authMethods = AuthFactorMapper.toAuthMethods(
            AuthFactorMapper.toFactors(savedAccountEntity.auth)
        ).names
        if (authMethods.contains("Biometric")) {
            val privateGUID = savedAccountEntity.privateGUID
            bioData = if (privateGUID != null) {
                localBioTokenDataSource.getBioTemplates(privateGUID)
            } else {
                emptyList()
            }

            if (bioData.isNotEmpty()) {
                userAuths.add(element = "Biometric")
                bioData.forEach {
                    // Each template's modality key is collected. Duplicates are removed later by
                    // distinct() when AuthMethods is built.
                    bioMetricSetOfLabels.add(element = it.first.key)
                }
            }
        }
        // Every Failure has returned above, so only a Success reaches this cast.
        val consumerDeviceNumber =
            (generateConsumerDeviceNumber as ApiResult.Success).data as String
        val consumerDeviceProfile = ConsumerDeviceProfile(
            consumerDeviceNumber = consumerDeviceNumber,
            cpAccountId = savedAccountEntity.accountIdentifier,
            rId = request.rID,
            authMethods = AuthMethods(
                authMethods = userAuths,
                extraAuthMethods = bioMetricSetOfLabels.distinct()
            ),
            pinHash = if (!request.passCode.isNullOrBlank()) {

                // The stored passcode key is Base64-decoded and used as the salt. encryptPasscode
                // then derives an HmacSHA256 hash from the passcode and accountIdentifier.
                val accountSalt = Base64Codec.decode(
                    storageService.passcodeHashSymmetricKey
                )

                val pinHashBytes = cryptoRepository.encryptPasscode(
                    request.passCode ?: "",
                    savedAccountEntity.accountIdentifier,
                    "HmacSHA256",
                    accountSalt
                )

                pinHashBytes
            } else {
                // With no passcode the hash is an empty array, not null. The tag 72 record below
                // is therefore always emitted, with an empty value in this case.
                byteArrayOf()
            },
            privateGuid = savedAccountEntity.privateGUID,
            bioDataModel = bioData,
            version = 2
        )

        // Only TlvEncodingException is caught and mapped to 720. Any other exception from
        // encoding, storage or crypto propagates to the caller.
        try {
            // Builds the TLV encoded profile, encrypts it and appends a signature
            val cpUserProfileMapper = CpUserProfileToByteArrayMapper(cpQrRepository)
            val consumerDeviceNumberTlv = Tlv.ofString(TlvTag(68), consumerDeviceProfile.consumerDeviceNumber)
            // The account identifier is converted from UUID text to bytes, so accountIdentifier
            // must be in UUID form.
            val consumerDeviceTokenTlv = Tlv.ofBytes(
                TlvTag(69),
                UuidUtils.toBytes(consumerDeviceProfile.cpAccountId)
            )
            val customerRecognitionIdTlv = Tlv.ofString(TlvTag(70), consumerDeviceProfile.rId)
            val authMethodsTlv = Tlv.ofBytes(
                TlvTag(71),
                o.PersonalizationUpdate.encode(consumerDeviceProfile.authMethods)
            )
            // The ?.let skips this record only for a null pinHash, and the profile always sets
            // pinHash to a non-null array.
            val pinHashTlv = consumerDeviceProfile.pinHash?.let { Tlv.ofBytes(TlvTag(72), it) }
            val privateGuidTlv = consumerDeviceProfile.privateGuid?.let {
                Tlv.ofBytes(TlvTag(73), UuidUtils.toBytes(it))
            }

            val bioMetricLabels = consumerDeviceProfile.bioDataModel
            val bioDataTlv = if (!bioMetricLabels.isNullOrEmpty()) {
                // Each biometric entry becomes a constructed record whose tag is the modality
                // number ORed with 0x60. For example FACE gives 11 or 0x60 = 0x6B, PALM_LEFT 0x6C
                // and PALM_RIGHT 0x6D. The `when` covers all three enum values, so a new modality
                // type needs a branch here before it compiles.
                val modalityTlvs = bioMetricLabels.map { (template, templateData) ->
                    val modalityTag = when (template.type) {
                        IIDAdvanceModalityType.FACE -> 11
                        IIDAdvanceModalityType.PALM_LEFT -> 12
                        IIDAdvanceModalityType.PALM_RIGHT -> 13
                    }
                    // The format record holds one byte, the vendor name converted by
                    // VendorConverter. The template bytes follow under tag 79.
                    val formatTlv = Tlv.ofBytes(
                        TlvTag(78),
                        byteArrayOf(VendorConverter.vendorToByte(template.vendorName))
                    )
                    val templateTlv = Tlv.ofBytes(TlvTag(79), templateData)
                    Tlv.ofChildren(TlvTag((modalityTag or 0x60).toByte()), listOf(formatTlv, templateTlv))
                }
                modalityTlvs.forEach {
                    AppLogger.debug(
                        MAPPER_TAG,
                        "Modality: ${joinToHex(it.tag.bytes)} Size: ${it.encode().size}"
                    )
                }
                // All modality records are wrapped in one tag 106 container, which is omitted when
                // there is no biometric data.
                Tlv.ofChildren(TlvTag(106), modalityTlvs)
            } else {
                null
            }

            // The order is fixed: the four mandatory records come first, then the pin hash,
            // private GUID and biometric container when present. The encrypted payload is the
            // plain concatenation of their encodings in this order.
            val profileTlvs = mutableListOf<Tlv>()
            profileTlvs.addAll(
                listOf(consumerDeviceNumberTlv, consumerDeviceTokenTlv, customerRecognitionIdTlv, authMethodsTlv)
            )
            if (pinHashTlv != null) {
                profileTlvs.add(pinHashTlv)
            }
            if (privateGuidTlv != null) {
                profileTlvs.add(privateGuidTlv)
            }
            if (bioDataTlv != null) {
                profileTlvs.add(bioDataTlv)
            }

            // This debug dump masks the pin hash hex. The other fields are logged in hex together
            // with their encoded sizes.
            AppLogger.debug(
                MAPPER_TAG,
                "Consumer Device No: ${toHex(consumerDeviceNumberTlv.value)} Size: ${consumerDeviceNumberTlv.encode().size}" +
                    "\nCP Account Id: ${toHex(consumerDeviceTokenTlv.value)} Size: ${consumerDeviceTokenTlv.encode().size}" +
                    "\nR Id: ${toHex(customerRecognitionIdTlv.value)} Size: ${customerRecognitionIdTlv.encode().size}" +
                    "\nAuth Methods: ${toHex(authMethodsTlv.value)} Size: ${authMethodsTlv.encode().size}" +
                    "\nPin Hash: ${maskPasscode(pinHashTlv?.let { toHex(it.value) })} Size: ${pinHashTlv?.encode()?.size}" +
                    "\nPrivate GUID: ${privateGuidTlv?.let { toHex(it.value) }} Size: ${privateGuidTlv?.encode()?.size}" +
                    "\nBio Data Size: ${bioDataTlv?.encode()?.size}"
            )

            var profileBytes = byteArrayOf()
            profileTlvs.forEach {
                profileBytes += it.encode()
            }
            // A null from encrypt is turned into TlvEncodingException, so it ends in the 720
            // failure below.
            val encryptedProfile = cpUserProfileMapper.cryptoService.encrypt(profileBytes)
                ?: throw TlvEncodingException("Could not encrypt profile")

            val profileTlv = Tlv.ofBytes(TlvTag(65), encryptedProfile)
            val versionTlv: Tlv = PrimitiveTlv(TlvTag(66), byteArrayOf(2))
            AppLogger.debug(
                MAPPER_TAG,
                "Profile Size: ${profileTlv.encode().size}\nVersion: ${toHex(versionTlv.value)} Size: ${versionTlv.encode().size}"
            )
            // The signature covers the encoded payload record followed by the version record
            // (value 2). The tag 67 signature record is appended after them and is not part of the
            // signed bytes.
            val signedContent = profileTlv.encode() + versionTlv.encode()
            val signature = cpUserProfileMapper.cryptoService.sign(signedContent)
            val cpUserProfileToHex = signedContent + Tlv.ofBytes(TlvTag(67), signature).encode()

            // The hex form is used only for the debug log. The response carries the raw bytes.
            val token = toHex(cpUserProfileToHex)
            val tokenSize = cpUserProfileToHex.size
            val consumerDeviceNo =
                (generateConsumerDeviceNumber as ApiResult.Success).data
            AppLogger.info(TAG, "Cp User Profile token generated")

            AppLogger.debug(
                TAG,
                "token: $token Size: $tokenSize\nconsumerDeviceNumber: $consumerDeviceNo"
            )

            // The account is saved only after the token has been built and signed, so an encoding
            // failure leaves the account and QR tables untouched. The auth methods saved are the
            // labels collected for this profile.
            accountRepository.saveAccount(
                savedAccountEntity.accountIdentifier,
                savedAccountEntity.privateGUID,
                savedAccountEntity.bioTokenVaultId,
                request.programGUID,
                null,
                request.rID,
                consumerDeviceProfile.authMethods
            )

            // The QR entry records the new device number as ACTIVE for this account, with id 0.
            cpQrRepository.saveCpQr(
                CpQrEntityModel(
                    0,
                    (generateConsumerDeviceNumber as ApiResult.Success).data as String,
                    CpQrStatus.ACTIVE,
                    savedAccountEntity.accountIdentifier
                )
            )



            val response = ApiResult.Success(
                GenerateCpUserProfileResponse(
                                    cpUserProfileToHex,
                                    (generateConsumerDeviceNumber as ApiResult.Success).data as String,
                                    "User\u2019s CP User Profile generated"
                                )
            )

            // A null validationResult marks the KPI event as a success.
            logKpiEvent(
                consumerDeviceNumber = (generateConsumerDeviceNumber as ApiResult.Success).data as String,
                request = request,
                validationResult = null
            )

            return response
        } catch (ex: TlvEncodingException) {
            val validationResult =
                ValidationResult(errorCode = 720, errorMessage = "User\u2019s CP User Profile could not be generated")

            // consumerDeviceNumber is declared before the try, so the failure event still carries
            // the device number that was generated.
            logKpiEvent(
                consumerDeviceNumber = consumerDeviceNumber,
                request = request,
                validationResult = validationResult
            )
            AppLogger.info(TAG, "Cp User Profile token generation failed")
            return ApiResult.Failure(validationResult)
        }
    }

    /**
     * Builds and saves one KPI record from the request, the cached cpAccountEntity and the
     * outcome. A null validationResult denotes success.
     */
    private fun logKpiEvent(
        consumerDeviceNumber: String?,
        request: GenerateCpUserProfileRequest,
        validationResult: ValidationResult?
    ) {
        // With a non-blank passcode, the Passcode method name is merged into the account's auth
        // methods as a verified factor. Otherwise the verified factors are the account's auth
        // methods, or null when there is no cached account.
        val verifiedFactors = if (!request.passCode.isNullOrBlank()) {
            AuthFactorMapper.merge(
                cpAccountEntity?.auth?.authMethods,
                listOf(AuthenticationMethod.Passcode().name)
            )
        } else {
            cpAccountEntity?.auth?.authMethods
        }

        val cpComponentGenerateTokenInput = KpiLogsUtils.BasicDataRequest(
                        request.programGUID,
                        request.rID,
                        bioTokenVaultId = formatPrivateGuid(cpAccountEntity?.privateGUID)
                    )

        // The trailing 2 matches the profile version written into the token's version record.
        val profileDetails = KpiLogsUtils.ProfileDataRequest(
            verifiedFactors,
            cpAccountEntity?.auth?.authMethods,
            consumerDeviceNumber,
            cpAccountEntity?.accountIdentifier,
            2
        )

        KpiLogsUtils.saveKpiLogs(
                        KpiLogsUtils.SaveKpiLogsRequest(
                            cpComponentGenerateTokenInput,
                            profileDetails,
                            TransactionType.GENERATE_CP_USER_PROFILE,
                            FormFactor.QR,
                            EventType.CP_USER_PROFILE,
                            validationResult
                        ),
                        reportingLogsRepository
                    )
    }

    /**
     * Two log tags are kept: TAG for flow messages, and MAPPER_TAG for the TLV size and content
     * dumps.
     */
    companion object {
        private const val TAG = "GenerateCpUserProfileUseCase"
        private const val MAPPER_TAG = "QrCPKUserProfileToByteArrayMapper"
    }
}
