/*
 * Writes a user's profile onto a presented card and links that card to the user's account in local
 * storage. execute validates the request, program and card action, and resolves the local and
 * remote accounts by RID. readAndWriteProfile then reads the card and checks its consumer device;
 * a blank card goes straight to validateProfile, and a card that already holds a profile must
 * first pass an exists-and-overwrite check. validateProfile builds the profile to write and
 * confirms that local biometric hashes exist. writeProfileToCard then resets the card if needed,
 * writes a basic profile, adds hashes and a biometric auth method when supported, and saves the
 * card link. These steps share instance fields (the accounts, the bio data pair, the long-id flag
 * and the cached overwrite decision), so they rely on being called in this order.
 */
package app

import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.model.card.CardRequest
import o.*
import o.ApiResult as Result2

/**
 * Holds per-run state in mutable fields, so one instance carries values from one execute call into
 * the later private steps of that same call.
 */
class WriteProfileOnCardUseCase constructor(
    cardRepository: CardRepository,
    private val userProfileRepository: UserProfileRepository,
    dataSourceProvider: DataSourceProvider,
    private val cpCardManager: CpCardManager,
    private val commonCardValidation: CommonCardValidation,
    private val environmentInfoRepository: EnvironmentInfoRepository
) : CardUseCase(cardRepository, dataSourceProvider) {
    /**
     * Cached overwrite decision: null means not computed yet. The first call to
     * isOverwriteAllowedAndPossible fills it, and later calls and resetCard read it. resetCard
     * treats null the same as false, and nothing in this class sets it back to null.
     */
    private var overwriteAllowed: Boolean? = null
    /**
     * True when the card's consumerId is longer than 36 characters, for example 37 characters
     * gives true and 36 gives false. It is passed to writeProfile and updateDeltaProfile. It is
     * set only in handleExistingProfile, so on the blank-card path it keeps its current value,
     * which is false on a new instance.
     */
    private var isConsumerDeviceIdLong: Boolean = false
    /**
     * Local account found by RID. execute assigns it before readAndWriteProfile, and
     * validateProfile reads it to choose the profile source.
     */
    private var cpAccount: CPAccountEntity? = null
    /**
     * The first element holds the local bio rows for the vault and the second holds the modality
     * names that have no local hash. validateProfile assigns it for biometric profiles, and
     * writeProfileToCard assigns it again before writeHashes and updateAuthMethodOnCard read the
     * first element.
     */
    private lateinit var localBioDataEntityPair: Pair<List<LocalBioDataEntity>, List<String>>
    /**
     * Remote account found by RID. When no local account exists, validateProfile builds the
     * profile from this account alone.
     */
    private var remoteCpAccount: RemoteCPAccountEntity? = null
    /**
     * Prefix of the 763 error message; validateProfile appends the list of missing modality names
     * to it.
     */
    private val overwriteMessage = "User found, insufficient data cannot write profile on the card- missing modalities "

    /**
     * Evaluated once, on the first overwrite check. A PROD build makes
     * isOverwriteRequestedAndEnvEligible false, and that blocks overwrite no matter what the
     * stored data says.
     */
    private val isProdEnvironment: Boolean by lazy {
        environmentInfoRepository.getEnvironmentInfo().buildInfo.metaData.buildEnvironment == BuildEnvironment.PROD
    }

    /**
     * Returns the card's payment device id on success, or the first failing validation or card
     * operation as a Failure.
     */
    suspend fun execute(cardRequest: CardRequest, isUserInitiated: Boolean): Result2<String> {
        // Logs a copy of the request with the passcode masked, so the request object itself is not
        // changed.
        CompassLogger.info(
            "WriteProfileOnCardUseCase",
            "Request: ${cardRequest.copy(passcode = maskPasscode(cardRequest.passcode)).toString()}"
        )
        logStep("WriteProfileOnCardUseCase", "Execution started")

        logStep("WriteProfileOnCardUseCase", "Request validation started")

        // Program validation runs only when request validation returned code 0. The programGuid!!
        // is reached only after that check, and a null guid there throws.
        var requestValidation = validateRequest(cardRequest, validateRid = true)
        if (requestValidation.code == 0) {

            requestValidation = validateProgram(
                cardRequest,
                getProgram(cardRequest.programGuid!!)
            )
        }
        /**
         * If request action validation successful then do validation on card and match RID, proceed with profile overwrite
         *
         * else return request action validation  error
         */
        logStep("WriteProfileOnCardUseCase", "Request validation completed")

        // Any non-zero code, from either the request check or the program check, stops the flow
        // before the card is touched.
        if (requestValidation.code != 0) {
            CompassLogger.info("WriteProfileOnCardUseCase", errorMessageOf(requestValidation))
            return failureOf(requestValidation)
        } else {
            // Returns a pair of the local account (first) and the remote account (second); either
            // may be null.
            val cpAccountData = commonCardValidation.getAccountsByRid(cardRequest.rID!!)
            // Prefers the local account's identifier and falls back to the remote one; the value
            // is null when neither account exists.
            val accountIdentifier = cpAccountData.first?.accountIdentifier ?: cpAccountData.second?.accountIdentifier
            val cardActionValidation = validateCardAction(cardRequest, accountIdentifier)
            /**
             * If card action validation and rid matching successful proceed with profile overwrite
             *
             * else return card action validation or rid check error
             */
            if (cardActionValidation.code != 0) {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    errorMessageOf(cardActionValidation)
                )
                return failureOf(cardActionValidation)

            } else {
                CompassLogger.info("WriteProfileOnCardUseCase", "Rid match found proceed with read profile")
            }
            // Both fields must be assigned before readAndWriteProfile, because validateProfile
            // reads them to build the profile.
            cpAccount = cpAccountData.first
            remoteCpAccount = cpAccountData.second
            return readAndWriteProfile(cardRequest, isUserInitiated)
        }
    }

    /**
     * Branches on the card read. A read failure is returned as is, a failed consumer-device check
     * returns that error, and otherwise a blank card skips the overwrite rules that
     * handleExistingProfile applies.
     */
    private suspend fun readAndWriteProfile(
        cardRequest: CardRequest,
        isUserInitiated: Boolean
    ): Result2<String> {
        /**
         * Read profile from card
         * if result is blank, write profile on the card
         * else profile on card, check for overwrite eligible
         * */
        val readProfileInfo = cardRepository.readProfile()
        return when (readProfileInfo) {
            is Result2.Success -> {
                CompassLogger.verbose("WriteProfileOnCardUseCase", "read profile data : ${readProfileInfo.data}")
                logStep("WriteProfileOnCardUseCase", "Consumer device id validation started")

                // Runs the device rule built from the config pair of the card data; a non-zero
                // code blocks any write.
                val consumerDeviceValidation = validateConsumerDevice(readProfileInfo.data)

                logStep("WriteProfileOnCardUseCase", "Consumer device id validation Completed")
                val cardSatus = readProfileInfo.data.cardStatus

                CompassLogger.debug("WriteProfileOnCardUseCase", "Card status $cardSatus.")

                if (consumerDeviceValidation.code == 0) {
                    // check for card is blank
                    if (readProfileInfo.data.isBlank()) {
                        CompassLogger.debug(
                            "WriteProfileOnCardUseCase",
                            "Card is blank. Card status $cardSatus."
                        )
                        // On this blank-card path isOverwriteAllowedAndPossible has not run yet,
                        // so overwriteAllowed stays null and resetCard skips the reset.
                        validateProfile(cardRequest, isUserInitiated, readProfileInfo.data)
                    } else {
                        handleExistingProfile(cardRequest, isUserInitiated, readProfileInfo.data)
                    }
                } else {
                    CompassLogger.info(
                        "WriteProfileOnCardUseCase", "Card validation failed with ${
                            describeError(consumerDeviceValidation).toString()
                        }"
                    )
                    failureOf(consumerDeviceValidation)
                }
            }

            is Result2.Failure -> {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    "Not able to read profile ${describeError(readProfileInfo.error)}"
                )
                // The read failure is returned without wrapping, so the caller sees the card's own
                // error.
                readProfileInfo
            }
        }
    }

    /**
     * Applies to cards that already hold a profile. It sets the long-id flag and requires both
     * that the profile exists and that overwrite is allowed before it continues into
     * validateProfile.
     */
    private suspend fun handleExistingProfile(cardRequest: CardRequest, isUserInitiated: Boolean, cardProfileData: CardProfileData): Result2<String> {
        // When consumerId is null, the flag is left unchanged.
        cardProfileData.consumerId?.let { consumerId ->
            isConsumerDeviceIdLong = consumerId.length > 36
        }
        // The profile must exist and overwrite must be allowed to continue
        val profileValidator = profileValidatorOf(cardProfileData)
        profileValidator.rules.add(ProfileExistsRule(profileValidator.cardData))
        // Computing the rule's input here is the first call of isOverwriteAllowedAndPossible on
        // this path, so it also fixes overwriteAllowed for resetCard and saveCardToProfile.
        profileValidator.rules.add(OverwriteRule(isOverwriteAllowedAndPossible(cardProfileData, isUserInitiated)))
        // The two rules added above are checked together, and a non-zero code returns that failure
        // instead of writing.
        val readProfileInfoOneGet = profileValidator.validate()
        if (readProfileInfoOneGet.code != 0) {
            return failureOf(readProfileInfoOneGet)
        }
        CompassLogger.debug("WriteProfileOnCardUseCase", "Profile is already present, card Status is ${cardProfileData.cardStatus}.")

        CompassLogger.debug("WriteProfileOnCardUseCase", "card overwrite flow")

        return validateProfile(cardRequest, isUserInitiated, cardProfileData)
    }

    private fun validateConsumerDevice(cardProfileData: CardProfileData): ErrorInfo {
        val personalizationConfigPair = getConsumerDeviceConfig(cardProfileData)

        val consumerDeviceValidator = deviceValidatorOf(cardProfileData)
        // Wraps the two values from getConsumerDeviceConfig in one rule, so validate() judges the
        // device against that config.
        consumerDeviceValidator.rules.add(PairCallback(personalizationConfigPair.first, personalizationConfigPair.second))
        return consumerDeviceValidator.validate()
    }

    /**
     * Checks if the detected consumer device id exists in the local or the remote profiles data.
     * A card found locally allows overwrite only while its profile is not uploaded yet; a card found
     * in neither place allows overwrite, a card found in the remote data does not.
     */
    private fun isOverwriteAllowedAndPossible(cardProfileData: CardProfileData, isUserInitiated: Boolean): Boolean {
        // The check is computed only once per instance; later calls just log and return the cached
        // value.
        if (overwriteAllowed == null) {
            // Overwrite is considered only for user-initiated requests on non-PROD builds. Any
            // other case leads to false without reading storage, so consumerDeviceId!! is reached
            // only when eligible.
            val isOverwriteRequestedAndEnvEligible = isUserInitiated && !isProdEnvironment
            CompassLogger.debug("WriteProfileOnCardUseCase", "Build env : $isProdEnvironment")

            CompassLogger.info("WriteProfileOnCardUseCase", "isOverwriteRequestedAndEnvEligible : $isOverwriteRequestedAndEnvEligible")

            val isOverwritePossible = if (isOverwriteRequestedAndEnvEligible) {
                // The lookup checks local cards first and only then the remote card DAO, using the
                // encoded device id. A card present in both places is treated as local.
                val consumerDeviceId = cardProfileData.consumerDeviceId!!
                // Checks if record exists in local DB, else in the remote profiles data
                val cardAccountLocation = if (commonCardValidation.localCards.findByConsumerDeviceId(consumerDeviceId) != null) {
                    Pair(true, "local")
                } else if (commonCardValidation.remoteCards.cardDao.find(
                        commonCardValidation.remoteCards.idEncoder.encode(consumerDeviceId)
                    ) != null
                ) {
                    Pair(true, "remote")
                } else {
                    Pair(false, null)
                }
                val cardAccountLocationString = cardAccountLocation.second
                if (cardAccountLocationString == "local") {
                    CompassLogger.info("WriteProfileOnCardUseCase", "card details found in local profiles data")
                    // Goes from the device id to the local card's account and then to that
                    // account's upload packet. A missing packet counts as not uploaded.
                    val profileEntityLocal = dataSourceProvider.cardDataSource().getByConsumerDeviceId(cardProfileData.consumerDeviceId)
                    val uploadPacketEntity = dataSourceProvider.accountDataSource().getByAccountIdentifier(profileEntityLocal?.accountIdentifier.toString())
                    // The packet counts as uploaded when its status is CLOSED, PACKAGED, SYNCING or SYNCED
                    val isCardDataUploaded = if (uploadPacketEntity != null) {
                        // A null packet or null status falls into else and means not uploaded.
                        // Example: a packet with status SYNCED gives true, so overwrite becomes
                        // false.
                        when (dataSourceProvider.packetDataSource().packetDao.getEntity(uploadPacketEntity.packetId!!)?.syncStatus) {
                            PacketStatus.CLOSED,
                            PacketStatus.PACKAGED,
                            PacketStatus.SYNCING,
                            PacketStatus.SYNCED -> true
                            else -> false
                        }
                    } else {
                        false
                    }
                    CompassLogger.debug("WriteProfileOnCardUseCase", "isCardProfileUploaded : $isCardDataUploaded")
                    /**
                     * If isCardDataUploaded is false will proceed to send overwrite request.
                     */
                    !isCardDataUploaded
                } else if (cardAccountLocationString == "remote") {
                    // A card known only in the remote data cannot be overwritten.
                    CompassLogger.info("WriteProfileOnCardUseCase", "card details found in remote profiles data")
                    false
                } else {
                    CompassLogger.info("WriteProfileOnCardUseCase", "card details not found in local compass db")
                    // A card found in neither store may be overwritten.
                    true
                }
            } else {
                false
            }
            // Example: a user-initiated request on a non-PROD build whose card is found locally
            // with no uploaded packet stores true; the same request on a PROD build stores false.
            overwriteAllowed = isOverwriteRequestedAndEnvEligible && isOverwritePossible
        }

        CompassLogger.info("WriteProfileOnCardUseCase", "isOverwriteAllowedAndPossible : $overwriteAllowed")

        // The cast succeeds because the block above always assigns a non-null value on the first
        // call.
        return overwriteAllowed as Boolean
    }

    /**
     * Builds the profile to write and, for biometric profiles, fails with code 763 when any
     * modality lacks a local hash. Otherwise it continues into the card write.
     */
    private suspend fun validateProfile(cardRequest: CardRequest, isUserInitiated: Boolean, cardProfileData: CardProfileData): Result2<String> {
        logStep("WriteProfileOnCardUseCase", "Profile validation started")

        // Only a remote account: the profile and auth method come from the remote account.
        val profileData = if (cpAccount == null && remoteCpAccount != null) {
            remoteCardProfileOf(
                remoteCpAccount!!,
                cardProfileData.consumerDeviceId,
                userProfileRepository.getAuthMethod(remoteCpAccount!!.accountIdentifier)
            )
        } else if (cpAccount != null && remoteCpAccount != null) {
            // Both accounts present: buildCardProfile combines them.
            commonCardValidation.buildCardProfile(cpAccount!!, remoteCpAccount!!, cardProfileData.consumerDeviceId)
        } else {
            // The remaining case requires cpAccount to be set; if both accounts are null, the !!
            // throws here.
            localCardProfileOf(
                cpAccount!!,
                cardProfileData.consumerDeviceId,
                userProfileRepository.getAuthMethod(cpAccount!!.accountIdentifier)
            )
        }
        // Only biometric profiles need local hashes; other profiles go straight to the write.
        if (profileData.modalities.contains("Biometric")) {
            // Checking for the hashes availability for bio modalities profile data.
            localBioDataEntityPair = getLocalBioData(profileData.bioTokenVaultId!!, cardProfileDataOf(profileData))
            /**
             * If hashes are missing for any modality of the profile data, return an error.
             */
            if (localBioDataEntityPair.second.isNotEmpty()) {
                CompassLogger.info("WriteProfileOnCardUseCase", "User found but insufficient data, cannot write profile on the card")
                logStep("WriteProfileOnCardUseCase", "Profile validation failed")
                // The message lists the modality names returned by modalityNamesOf for the missing
                // entries, and the same list is passed in ModalityErrorInfo.
                val errorMsg = overwriteMessage +
                    modalityNamesOf(localBioDataEntityPair.second).toString()
                return Result2.Failure(
                    ModalityErrorInfo(
                        763,
                        errorMsg,
                        modalityNamesOf(localBioDataEntityPair.second)
                    )
                )
            } else CompassLogger.info("WriteProfileOnCardUseCase", "Hashes are available.")
        }
        logStep("WriteProfileOnCardUseCase", "Profile validation completed")
        return writeProfileToCard(cardRequest, isUserInitiated, profileData)
    }

    /**
     * Writes the basic profile to the card, then the bio hashes if the card supports them,
     * and links the card to the profile.
     */
    private suspend fun writeProfileToCard(
        cardRequest: CardRequest,
        isUserInitiated: Boolean,
        profileData: CardProfile
    ): Result2<String> {
        /**
         * First performing reset-hash & reset-profile when overwrite is allowed.
         */
        val result = resetCard()
        //If result is Result2.Failure, return the result to trigger the exception
        if (result is Result2.Failure) return result

        /**
         * The basic profile is written without the private GUID and with the basic auth method.
         */

        val operationMode = cardProfileDataOf(profileData)
        // operationMode keeps the full personalization and is later used for the hash-support
        // check and the biometric update. The copy in deltaProfileBuilder carries only the Basic
        // method.
        val authenticationMethod = operationMode.personalization.copy(methods = mutableListOf(AuthenticationMethod.Basic()))
        val deltaProfileBuilder = operationMode.copy(
            privateGuid = null,
            personalization = authenticationMethod
        )
        CompassLogger.verbose(
            "WriteProfileOnCardUseCase",
            "Basic CardProfile write : $deltaProfileBuilder."
        )
        // deltaProfileBuilder is also passed on to updateDeltaProfile as the profile that has
        // already been written.
        val writeProfile = cardRepository.writeProfile(
            deltaProfileBuilder,
            isConsumerDeviceIdLong
        )
        /**
         * Return if delta profile fails
         */
        return when (writeProfile) {
            is Result2.Success -> {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    "Profile was created successfully in the Card."
                )
                /**
                 * Bio hashes are written only when the card supports them.
                 */
                if (PersonalizationConfig.isHashSupported(operationMode.personalization)) {
                    // Reloads the bio data against operationMode, whose personalization still has
                    // the original methods. writeHashes and updateAuthMethodOnCard read this pair.
                    localBioDataEntityPair = getLocalBioData(profileData.bioTokenVaultId!!, operationMode)
                    /**
                     * If no hashes are found for modalities which are present in card status data
                     * then return an error.
                     *
                     * If hashes are found then Write bio hashes to card.
                     */
                    if (localBioDataEntityPair.second.isNotEmpty()) {
                        CompassLogger.info("WriteProfileOnCardUseCase", "Hashes are not available.")
                        val errorMsg = "Insufficient data cannot write hashes on the card" +
                            "-missing modalities ${modalityNamesOf(localBioDataEntityPair.second).toString()}"
                        return Result2.Failure(
                            ModalityErrorInfo(
                                765,
                                errorMsg,
                                modalityNamesOf(localBioDataEntityPair.second)
                            )
                        )
                    } else CompassLogger.info("WriteProfileOnCardUseCase", "Hashes are available.")
                    // A successful hash write returns the payment device id, but that value is not
                    // used; the result of saveCardToProfile is what gets returned.
                    val hashResult = writeHashes(operationMode, deltaProfileBuilder)
                    if (hashResult is Result2.Failure) return hashResult
                }
                // Reached both when hashes are unsupported and after a successful hash write; it
                // records the card-account link locally.
                saveCardToProfile(cardRequest, operationMode, isUserInitiated)
            }

            is Result2.Failure -> {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    "Cannot write profile data to the card. ${
                        describeError(writeProfile.error)
                    }"
                )
                // The failure from the card write is returned unchanged.
                writeProfile
            }

            else -> Result2.Failure(ErrorInfo())
        }
    }

    /**
     * Reads the local bio data of the vault and the modalities that have no hashes locally.
     * */
    private fun getLocalBioData(bioTokenVaultId: String, cpAccountToWriteOnCard: CardProfileData): Pair<List<LocalBioDataEntity>, List<String>> {
        val localBioData = dataSourceProvider.bioDataSource().getByBioTokenVaultId(bioTokenVaultId)
        val missingHashCards = findMissingModalities(localBioData, cpAccountToWriteOnCard)
        return Pair(localBioData, missingHashCards)
    }

    /**
     * Returns the names of the modalities configured by the profile's auth methods that have no
     * local bio row.
     */
    private fun findMissingModalities(localBioData: List<LocalBioDataEntity>, cardProfileData: CardProfileData): List<String> {
        /**
         * checking the modalities availability locally. Returns the modalities not found locally.
         */
        val availableMod = PersonalizationConfig.from(cardProfileData.personalization.methods).modalities
        // Fails with a NullPointerException when the config has no modalities. Names are compared
        // as exact strings: with configured names [A, B] and local rows for A, the result is [B].
        // minus also drops every duplicate of a matching name.
        return availableMod!!
            .map { getModResponseById(it).name }
            .minus(localBioData.map { it.modality })
    }

    /**
     * Clears the card only when overwriteAllowed is true. With null or false it skips straight to
     * success.
     */
    private suspend fun resetCard(): Result2<Unit> {
        var result: Result2<Unit> = Result2.Success(Unit)
        /**
         * If overwrite allowed then hashes and profile on the card are reset first
         */
        if (overwriteAllowed == true) {
            // Hashes are reset before the profile, and the first failure stops the process, so the
            // profile reset is never tried after a failed hash reset.
            result = cardRepository.resetHashes()
            if (result is Result2.Failure) {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    "Error Resetting Hashes. Cannot write profile data to the card. ${
                        describeError(result.error)
                    }"
                )
                return result
            }

            result = cardRepository.resetProfile()
            if (result is Result2.Failure) {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    "Error Resetting Profile. Cannot write profile data to the card. ${
                        describeError(result.error)
                    }"
                )
                return result
            }
        }
        // This completion line is also logged when no reset was needed.
        CompassLogger.info("WriteProfileOnCardUseCase", "Resetting hash and resetting profile completed")
        return Result2.Success(Unit)
    }

    /**
     * Writes the local bio hashes to the card, then updates the auth method to biometric.
     */
    private suspend fun writeHashes(
        profileData: CardProfileData,
        deltaProfileBuilder: CardProfileData
    ): Result2<String> {
        // Uses the bio rows stored in localBioDataEntityPair, so writeProfileToCard must refresh
        // the pair before calling this.
        val bioHashes = bioHashesOf(localBioDataEntityPair.first)
        CompassLogger.debug("WriteProfileOnCardUseCase", "Bio hashes $bioHashes")

        val cardBioWithHashCall = cardRepository.writeBioHashes(bioHashes)
        return when (cardBioWithHashCall) {
            is Result2.Success -> {
                CompassLogger.info("WriteProfileOnCardUseCase", "Hashes were written Successfully.")
                /**
                 * Write the GUID using write profile command with modality
                 * The profile is updated with modality and vendor which available in localDB
                 */
                updateAuthMethodOnCard(profileData, deltaProfileBuilder)
            }

            is Result2.Failure -> {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    "Error in write hash on card. ${
                        describeError(cardBioWithHashCall.error)
                    }"
                )
                cardBioWithHashCall
            }

            else -> {
                Result2.Failure(ErrorInfo())
            }
        }
    }

    /**
     * Replaces the card's Basic method with a Biometric method listing each local modality and
     * vendor, then returns the payment device id.
     */
    private suspend fun updateAuthMethodOnCard(
        profileData: CardProfileData,
        deltaProfileBuilder: CardProfileData
    ): Result2<String> {
        val authMethod = mutableListOf<String>()
        val modalities = mutableListOf<ModalityVendor>()
        // Each local bio row adds one modality-vendor entry, so duplicate rows produce duplicate
        // entries.
        localBioDataEntityPair.first.forEach {
            modalities.add(
                ModalityVendor(
                    modality = advanceModalityTypeOf(it.modality),
                    vendorId = it.vendor
                )
            )
        }
        // The copy clears cardStatus and consumerId, sets an empty authMethods list, and sets
        // personalization to a single Biometric method built with 0 as the first argument.
        val authDeltaProfile = profileData.copy(
            cardStatus = null,
            consumerId = null,
            authMethods = authMethod,
            personalization = CardPersonalization.of(
                0,
                mutableListOf(AuthenticationMethod.Biometric(modalities))
            )
        )
        // Sends the new delta together with the basic profile written earlier and the same long-id
        // flag.
        val finalResponse = cardRepository.updateDeltaProfile(authDeltaProfile, deltaProfileBuilder, isConsumerDeviceIdLong)
        when (finalResponse) {
            is Result2.Success -> {
                CompassLogger.debug("WriteProfileOnCardUseCase", "Auth Method is updated to Biometric Successfully.")
                CompassLogger.debug("WriteProfileOnCardUseCase", "Profile data and private GUID written to the card")
                return Result2.Success(paymentDeviceIdOf(profileData.consumerDeviceId))
            }

            is Result2.Failure -> {
                CompassLogger.info(
                    "WriteProfileOnCardUseCase",
                    "Update delta profile on card failed with ${
                        describeError(finalResponse.error)
                    }"
                )
                return finalResponse
            }

            else -> return Result2.Failure(ErrorInfo())
        }
    }

    /**
     * Links the card to the RID's account in local storage. It updates the existing card row on an
     * allowed overwrite, inserts a new row when the card is not linked yet, and returns 723 in
     * every other case.
     */
    @Suppress("LongParameterList")
    private fun saveCardToProfile(cardRequest: CardRequest,
                                  cardProfileData: CardProfileData, isUserInitiated: Boolean): Result2<String> {

        // When the request has no RID, this stays null, and the !! uses below throw.
        val cpAccountEntity = cardRequest.rID?.let {
            userProfileRepository.accountDao.getAccountByRid(it)
        }

        // Build is PROD && UserInitiated is false then overwrite flow not allowed
        val isOverwriteAllowedAndPossible = isOverwriteAllowedAndPossible(cardProfileData, isUserInitiated)
        // The overwrite decision is read from the cache. On the blank-card path it is computed
        // here for the first time.
        val isCardDataExistInLocalDB = commonCardValidation.localCards.findByConsumerDeviceId(cardProfileData.consumerDeviceId!!) != null
        // Both conditions are needed: overwrite must be allowed and the card row must already
        // exist locally, so the row can be reassigned to the new account.
        return if (isOverwriteAllowedAndPossible && isCardDataExistInLocalDB) {
            // Copies the existing card row with the account of this request; the !! throws if
            // getCard returns null.
            val newCpCardEntity = cpCardManager.getCard(cardProfileData.consumerDeviceId)!!
                .copy(
                    accountIdentifier = cpAccountEntity!!.accountIdentifier
                )
            // An update count of 0 means no row changed, and that is reported as error 723.
            if (cpCardManager.updateCard(newCpCardEntity) > 0) {
                // The local profile is updated only after the card row has been saved.
                updateLocalAuthMethod(requireNotNull(cpAccountEntity).accountIdentifier)
                userProfileRepository.updateAccount(requireNotNull(cpAccountEntity))
                CompassLogger.info("WriteProfileOnCardUseCase", "Profile data overwritten to card.")
                CompassLogger.debug("WriteProfileOnCardUseCase", "Card status ${newCpCardEntity.status}")
                Result2.Success(paymentDeviceIdOf(cardProfileData.consumerDeviceId))
            } else {
                Result2.Failure(
                    ErrorInfo(
                        723,
                        "Error occurred during saving card to profile"
                    )
                )
            }
        } else if (!commonCardValidation.isDeviceLinkedToProfile(cardProfileData.consumerDeviceId, cardRequest.rID!!, ConsumerDeviceFormFactor.CARD)) {
            // Inserts an ACTIVE card row with id 0 for this account; a row id of 0 or below means
            // the insert failed.
            if (cpCardManager.dataSource.cardDao.insert(
                    CPCardEntity(
                        0,
                        cardProfileData.consumerDeviceId,
                        paymentDeviceIdOf(cardProfileData.consumerDeviceId),
                        CardStatusEntity.ACTIVE,
                        cpAccountEntity!!.accountIdentifier
                    )
                ) > 0L
            ) {
                updateLocalAuthMethod(requireNotNull(cpAccountEntity).accountIdentifier)
                userProfileRepository.updateAccount(requireNotNull(cpAccountEntity))
                CompassLogger.info("WriteProfileOnCardUseCase", "Profile data written to card.")
                Result2.Success(paymentDeviceIdOf(cardProfileData.consumerDeviceId))
            } else {
                Result2.Failure(
                    ErrorInfo(
                        723,
                        "Error occurred during saving card to profile"
                    )
                )
            }
        } else {
            // The card is already linked to this RID's profile, so no row is written.
            CompassLogger.info("WriteProfileOnCardUseCase", "Profile already associated to the presented card, aborting")
            Result2.Failure(
                ErrorInfo(
                    723,
                    "Error occurred during saving card to profile"
                )
            )
        }
    }

    /**
     * Stores the basic auth method in the local profile of the account.
     **/
    private fun updateLocalAuthMethod(ridOrPdid: String) {

        // Always stores Basic, even when updateAuthMethodOnCard set Biometric on the card.
        val preferredAuthMethod = mutableListOf(AuthenticationMethod.Basic())
        CompassLogger.debug("WriteProfileOnCardUseCase", "AuthMethod to update to local profile ${PersonalizationConfig.from(preferredAuthMethod)}")

        // The argument passed in is the account identifier from saveCardToProfile.
        userProfileRepository.updateAuthMethod(ridOrPdid, PersonalizationConfig.from(preferredAuthMethod))
    }
}
