/*
 * Updates the profile stored on a card so it matches the profile held locally or remotely for the
 * request's relationship identifier, and then writes biometric hashes when the changed options
 * require them. updateProfile validates the request and resolves the accounts, readCardProfile
 * reads and checks the card, validateCardProfile builds the expected profile, and
 * syncProfileToCard writes only the fields that differ. When hashes are needed, updateHashesOnCard
 * and then enableBiometricAuth write the hashes and a biometric auth group. The mutable fields
 * carry state between these steps within one call, and logKpi reports every outcome of
 * updateProfile, including the card data once the card passes validation.
 */
package o

import app.CommonCardValidation
import app.modalities
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult as Result
import o.ProfileBuilder as ProfileRequest

internal class UpdateProfileOnCardUseCase(
    cardRepository: CardRepository,
    private val commonCardValidation: CommonCardValidation,
    private val userProfileRepository: UserProfileRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : ProfileCardUseCase(cardRepository, dataSourceProvider) {

    companion object {
        private const val TAG = "UpdateProfileOnCardUseCase"

        /**
         * Lists the modality strings from the builder's options that have no entry in
         * bioDataHashes, in the order parseModalities returns them. For example, if the options
         * parse to three modalities and the map holds keys for two of them, the third is returned.
         * The !! throws when the options carry no modalities.
         */
        private fun unwrittenHashes(
            bioDataHashes: Map<IIDAdvanceModalityType, ByteArray>,
            builder: ProfileRequest
        ): List<String> {
            val built = ArrayList<String>()
            built.addAll(
                ProfileMapper.parseModalities(
                    PersonalizationConfig.from(builder.options.items).modalities!!
                )
            )
            val unwritten = ArrayList<String>()
            for (item in built) {
                if (!bioDataHashes.containsKey(ProfileMapper.toModalityKey(item))) {
                    unwritten.add(item)
                }
            }
            return unwritten
        }
    }

    /**
     * Set by updateProfile from findAccountPair just before readCardProfile; validateCardProfile
     * picks the profile source from which of these two accounts is non-null.
     */
    private var localAccount: CPAccountEntity? = null
    private var remoteAccount: RemoteCPAccountEntity? = null
    /**
     * Stays null until the card passes runValidators, so logKpi sends null card fields for every
     * failure before that point.
     */
    private var pendingRequest: ProfileRequest? = null
    /**
     * lateinit: syncProfileToCard assigns it before updateHashesOnCard runs, and
     * enableBiometricAuth reads its entity list; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localBioDataEntityPair: Pair<List<LocalBioDataEntity>, Boolean>

    suspend fun updateProfile(
        request: CardRequest,
        accounts: AllowableAccounts = AllowableAccounts()
    ): Result<String> {
        // The request is copied with a masked passcode so the raw passcode never reaches this log
        // line.
        UpdateLogger.logInfo(TAG, "Request: ${request.copy(passcode = ProfileMapper.maskPasscode(request.passcode))}")

        log(TAG, "Execution started")
        // Cleared at the start of each call so a KPI record never carries card data left over from
        // an earlier call on the same instance.
        pendingRequest = null
        log(TAG, "Validating request param started")

        // Request and program checks apply only in single-operation mode
        val mode = accounts.mode
        var cardStatusResult: ValidationResult = ValidationResult()

        if (mode == CardOperationMode.SINGLE) {
            cardStatusResult = checkRequest(request, checkProgram = true)
            if (cardStatusResult.getCode() == 0) {
                // The program check runs only when checkRequest returned code 0; programGuid must
                // be non-null here or the !! throws.
                cardStatusResult = validateProgram(request, programAccountsOf(request.programGuid!!))
            }
        }
        log(TAG, "Validating request param completed")

        if (cardStatusResult.getCode() != 0) {
            logKpi(request, cardStatusResult)
            return Result.Failure(cardStatusResult)
        }

        val trio = commonCardValidation.findAccountPair(request.rID!!)
        val localCPAccount: CPAccountEntity? = trio.first
        // The account identifier comes from the local account when one exists and otherwise from
        // the remote one; it is null when neither exists.
        val aid = localCPAccount?.accountIdentifier ?: trio.second?.accountIdentifier

        val cardStatusResult2 = validateRequestForAccount(request, aid)
        if (cardStatusResult2.getCode() == 0) {
            UpdateLogger.logInfo(TAG, "Rid match found proceed with read profile")

            UpdateLogger.logInfo(TAG, "Relationship Identifier: ${request.rID}")

            localAccount = trio.first
            remoteAccount = trio.second

            // A successful read logs the KPI with a null result, and a failure logs the error's
            // code and message.
            return readCardProfile().also {
                if (it is Result.Success) {
                    logKpi(request, null)
                } else if (it is Result.Failure) {
                    logKpi(request, ValidationResult(it.error.getCode(), it.error.getMessage()))
                }
            }
        }

        logKpi(request, cardStatusResult2)
        return Result.Failure(cardStatusResult2)
    }

    private suspend fun readCardProfile(): Result<String> {
        val readResult = cardRepository.readProfile()
        return if (readResult is Result.Success) {
            UpdateLogger.logDebug(TAG, "read profile data : ${readResult.value}")

            val builder: ProfileRequest = readResult.value
            val validationResult: ValidationResult = runValidators(builder)
            log(TAG, "Card validation completed")

            if (validationResult.getCode() != 0) {
                UpdateLogger.logInfo(TAG, "Card validation failed with ${ProfileMapper.errorText(validationResult)}")
                // The failure is rebuilt from the validator's code and message instead of being
                // returned as the same object.
                return Result.Failure(ValidationResult(validationResult.getCode(), validationResult.getMessage()))
            }

            // Set only after the validators pass. Until then logKpi reports nulls.
            pendingRequest = builder
            validateCardProfile(builder)
        } else if (readResult is Result.Failure) {
            UpdateLogger.logInfo(TAG, "Not able to read profile ${readResult.error}")
            Result.Failure(readResult.error)
        } else {
            Result.Failure(ValidationResult())
        }
    }

    private fun runValidators(builder: ProfileRequest): ValidationResult {
        // The chain checks the builder with the account pair, then the card status, then the card
        // profile, in the order they are added; build() returns the first failing result or a
        // passing one.
        val accountPair = accountPairFor(builder)
        return ProfileMapper.validatorChain(builder)
            .also { chain ->
                chain.validators.add(PairCallback(accountPair.first, accountPair.second))
                chain.validators.add(CardStatusCallback(chain.card))
                chain.validators.add(CardProfileValidator(chain.card))
            }
            .build()
    }

    private suspend fun validateCardProfile(builder: ProfileRequest): Result<String> {
        log(TAG, "Card profile validation started")

        // Only remote: built from the remote account plus its stored user profile. Both present:
        // merged by commonCardValidation. Otherwise the local account is used, and the !! throws
        // if it is null as well.
        val cardProfile: CardProfile = if (localAccount == null && remoteAccount != null) {
            UpdateLogger.logInfo(TAG, "Remote profile available")
            ProfileMapper.buildRemoteProfile(
                remoteAccount!!,
                builder.issuerKey,
                userProfileRepository.findProfile(remoteAccount?.accountIdentifier!!)
            )
        } else if (localAccount != null && remoteAccount != null) {
            UpdateLogger.logInfo(TAG, "Local and Remote profile available")
            commonCardValidation.buildProfile(localAccount!!, remoteAccount!!, builder.issuerKey)
        } else {
            UpdateLogger.logInfo(TAG, "Local profile available")
            ProfileMapper.buildLocalProfile(
                localAccount!!,
                builder.issuerKey,
                userProfileRepository.findProfile(localAccount?.accountIdentifier!!)
            )
        }

        log(TAG, "Card profile validation completed")

        // The card is updated only when the expected profile and the card agree on cpAccountId;
        // otherwise the call fails with code 770.
        if (cardProfile.cpAccountId == builder.cpAccountId) {
            return syncProfileToCard(ProfileMapper.toCardUpdate(cardProfile), builder)
        }

        UpdateLogger.logDebug(
            TAG,
            "Requested profile does not match with the profile on card. " +
                "local cpAccountId : ${cardProfile.cpAccountId} card cpAccountId: ${builder.cpAccountId} "
        )

        UpdateLogger.logInfo(TAG, "Requested profile does not match with the profile on card.")
        return Result.Failure(
            ValidationResult(770, "Requested profile does not match with the profile on card.")
        )
    }

    private suspend fun syncProfileToCard(
        profileRequestForLocalData: ProfileRequest,
        profileRequestForCardData: ProfileRequest
    ): Result<String> {
        // diffProfiles returns whether anything differs and, if so, a builder with the differing
        // data; no difference fails with code 769 instead of writing.
        val diffResult = CommonCardValidation.diffProfiles(profileRequestForLocalData, profileRequestForCardData)
        if (!diffResult.first) {
            UpdateLogger.logInfo(TAG, "Profile is already up to date, no data found to be updated on card")
            return Result.Failure(
                ValidationResult(769, "No profile found to be updated on card")
            )
        }

        val profileReqBuilder = diffResult.second
        // Card key, account id and issuer key are cleared so only the changed data is sent. The
        // count comes from the diff, but the option items come from the card data.
        val updBuilder = profileReqBuilder!!.copy(
            cardKey = null,
            cpAccountId = null,
            issuerKey = null,
            options = UpdateOptions(
                profileReqBuilder.options.count,
                profileRequestForCardData.options.items
            )
        )

        val profileStatus = cardRepository.writeProfile(updBuilder, profileRequestForCardData, false)

        if (profileStatus is Result.Success) {
            UpdateLogger.logInfo(TAG, "Profile was updated successfully.")

            val updBuilder2 = diffResult.second!!

            // Only options that need hashes go on to the hash step; otherwise the profile write
            // alone counts as success.
            if (PersonalizationConfig.requiresHashes(updBuilder2.options)) {
                localBioDataEntityPair = localProfileFor(updBuilder2.cardKey!!)
                if (localBioDataEntityPair.second) {
                    val updBuilder3 = profileRequestForCardData.options

                    // The combined count adds the diff's and the card's option counts. For
                    // example, a diff count of 2 and a card count of 3 give 5, which is used with
                    // the card's items.
                    val sumCount = updBuilder2.options.count + profileRequestForCardData.options.count
                    val secondObj = profileRequestForCardData
                    val optionsFrom = UpdateOptions(sumCount, updBuilder3.items)

                    val localBioDataBuilder = secondObj.copy(options = optionsFrom)
                    // The unmodified diff builder is passed here because its cardKey is still set,
                    // whereas updBuilder had cardKey cleared.
                    return updateHashesOnCard(profileReqBuilder, localBioDataBuilder)
                } else {
                    UpdateLogger.logInfo(TAG, "Auth method is biometric but no hashes")
                    return Result.Failure(
                        ValidationResult(763, "Insufficient data cannot write hashes on the card")
                    )
                }
            }
            return Result.Success("Profile updated successfully.")
        } else if (profileStatus is Result.Failure) {
            UpdateLogger.logInfo(TAG, "Error occurred during updating profile to card.")
            return Result.Failure(profileStatus.error)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    private fun localProfileFor(cardKey: String): Pair<List<LocalBioDataEntity>, Boolean> {
        // The Boolean is true only when at least one local bio-data row exists for the card key;
        // an empty list leads to failure code 763.
        val localBioData = dataSourceProvider.localDataSource().localBioDataFor(cardKey)
        return Pair(localBioData, localBioData.isNotEmpty())
    }

    private suspend fun updateHashesOnCard(builder2: ProfileRequest, builder: ProfileRequest): Result<String> {
        val hashModalities = PersonalizationConfig.from(builder2.options.items).modalities
        // Both !! assertions require the diff builder to carry a card key and parsed modalities.
        val deltaHashes = deltaHashesFor(builder2.cardKey!!, hashModalities!!)

        UpdateLogger.logVerbose(TAG, "List of Delta Hashes $deltaHashes")

        val updatedHashStatus = cardRepository.writeHashes(deltaHashes)

        if (updatedHashStatus is Result.Success) {
            UpdateLogger.logInfo(TAG, "Hashes were updated Successfully.")
            // Only the hashes actually written are passed on, so the auth step enables only
            // modalities that now have a hash on the card.
            return enableBiometricAuth(builder2, deltaHashes, builder)
        } else if (updatedHashStatus is Result.Failure) {
            UpdateLogger.logInfo(TAG, "Error in updating hash on card with ${ProfileMapper.errorText(updatedHashStatus.error)}")
            return Result.Failure(updatedHashStatus.error)
        } else {
            return Result.Failure(ValidationResult())
        }
    }

    private fun deltaHashesFor(
        cardKey: String,
        modalityList: List<String>
    ): Map<IIDAdvanceModalityType, ByteArray> {
        // The local bio data is read again here instead of reusing localBioDataEntityPair, then
        // indexed by modality.
        val bioDataHashes = dataSourceProvider.localDataSource().localBioDataFor(cardKey)

        val modalityWiseHash = HashIndex.byModality(bioDataHashes)

        val modalityWiseDeltaHash = LinkedHashMap<IIDAdvanceModalityType, ByteArray>()

        // Requested modalities without a stored hash are left out, and they are later reported by
        // unwrittenHashes. LinkedHashMap keeps the parse order, and a repeated modality only
        // overwrites its own key.
        for (modality in ProfileMapper.parseModalities(modalityList)) {
            val hash = modalityWiseHash[ProfileMapper.toModalityKey(modality)]
            if (hash != null) {
                modalityWiseDeltaHash[ProfileMapper.toModalityKey(modality)] = hash
            }
        }
        return modalityWiseDeltaHash
    }

    private suspend fun enableBiometricAuth(
        builder: ProfileRequest,
        bioDataHashes: Map<IIDAdvanceModalityType, ByteArray>,
        builder2: ProfileRequest
    ): Result<String> {
        val biometricModality = ArrayList<ModalityResolution>()

        // Each local entity whose modality received a hash adds a (modality, vendor) pair, so two
        // entities with the same modality add two entries.
        for (localBioDataEntity in localBioDataEntityPair.first) {
            val modality = ProfileMapper.parseModality(localBioDataEntity.modality)
            if (bioDataHashes.containsKey(modality)) {
                biometricModality.add(
                    ModalityResolution(ProfileMapper.parseModality(localBioDataEntity.modality), localBioDataEntity.vendor)
                )
            }
        }

        // OVTs are emptied, the keys are cleared, and the options are replaced with a single group
        // at count 0, so this write changes only the biometric auth setting.
        val updatedBioDataBuilder = builder.copy(
            cardKey = null,
            issuerKey = null,
            ovt = emptyList(),
            options = UpdateOptions(0, mutableListOf(HashDescriptor.Group(biometricModality)))
        )

        // The final argument is true here, whereas the earlier profile write passed false.
        val enableBiometricAuthResult = cardRepository.writeProfile(updatedBioDataBuilder, builder2, true)

        return if (enableBiometricAuthResult is Result.Success) {
            UpdateLogger.logInfo(TAG, "Auth Method is updated to Biometric Successfully.")
            UpdateLogger.logInfo(TAG, "Profile data and private GUID updated to the card")

            // A write can succeed while some requested modalities still lack hashes; those are
            // named in the success message instead of causing a failure.
            val leftHashes = unwrittenHashes(bioDataHashes, builder)
            if (leftHashes.isNotEmpty()) {
                Result.Success("Profile Updated Successfully, unWritten Hashes $leftHashes")
            } else {
                Result.Success("Profile Updated Successfully")
            }
        } else if (enableBiometricAuthResult is Result.Failure) {
            UpdateLogger.logInfo(
                TAG,
                "Error occurred during updating profile/Auth method after hash update. ${ProfileMapper.errorText(enableBiometricAuthResult.error)}"
            )
            Result.Failure(enableBiometricAuthResult.error)
        } else {
            Result.Failure(ValidationResult())
        }
    }

    /**
     * Called once on every exit path of updateProfile. The card fields come from pendingRequest,
     * so they are null when the call failed before the card passed validation.
     */
    private fun logKpi(request: CardRequest, validationResult: ValidationResult?) {
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                KpiLogsUtils.BasicDataRequest(request.programGuid, request.rID, request.reliantAppGuid),
                KpiLogsUtils.ProfileDataRequest(
                    pendingRequest?.let { ProfileMapper.cardInfo(it).appIds },
                    pendingRequest?.let { ProfileMapper.cardInfo(it).aids },
                    pendingRequest?.issuerKey?.let { ProfileMapper.normalizeVendor(it) },
                    pendingRequest?.cpAccountId
                ),
                TransactionType.UPDATE_CARD,
                FormFactor.CARD,
                EventType.CARD_OPERATIONS,
                validationResult
            ),
            reportingLogsRepository
        )
    }
}
