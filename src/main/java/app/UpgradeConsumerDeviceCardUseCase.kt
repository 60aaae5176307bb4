/*
 * Upgrades a card's stored profile from JSON upgrade details. The JSON is parsed, the card's
 * current profile is fetched and checked, and then either a full profile is written to an empty
 * card or only the differences are written to a populated one. Both paths first write card-present
 * data, then optionally biometric hashes and a PIN. Each auth method whose card write succeeded is
 * added to a list that is finally saved to the local user profile. The fetched profile is kept in
 * cardProfile, set in processDetails before any write path reads it, so readProfile must be the
 * entry point.
 */
package app

import app.AuthenticationMethod as AuthMethod
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.model.UpgradeConsumerDeviceDetails
import com.sylatix.compass.kernel.core.model.toCardProfileEntity
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceResponse
import java.io.StringReader
import o.ApiResult
import o.BioDataModelMapper
import o.CardRepository
import o.DataSourceProvider
import o.findCard
import o.UserProfileRepository

class UpgradeConsumerDeviceCardUseCase(cardRepository: CardRepository, dataSourceProvider: DataSourceProvider, private val userProfileRepository: UserProfileRepository, private val commonCardValidation: CommonCardValidation, private val cpCardManager: CpCardManager) : BaseCardUseCase(cardRepository, dataSourceProvider) {
    /**
     * Set only by processDetails on a successful fetch and read by every write path; reading it
     * before readProfile has fetched a profile throws UninitializedPropertyAccessException.
     */
    private lateinit var cardProfile: CardProfile
    /**
     * Null JSON skips parsing and still reaches processDetails, so the card is fetched and
     * validated before the missing-details error is returned; malformed JSON makes Gson throw
     * before the card is touched.
     */
    suspend fun readProfile(detailsJson: String?): ApiResult<UpgradeConsumerDeviceResponse> {
        val type = object : TypeToken<UpgradeConsumerDeviceDetails>() {}.type
        val converter = Gson()
        val typeHolder = TypeToken.get(type)
        val details = (if (detailsJson == null) null else converter.fromJson(StringReader(detailsJson), typeHolder)) as UpgradeConsumerDeviceDetails?
        return processDetails(details)
    }

    private suspend fun processDetails(details: UpgradeConsumerDeviceDetails?): ApiResult<UpgradeConsumerDeviceResponse> {
        // Order matters: an invalid or blacklisted card is reported before a missing-details
        // error, and the fetched profile is stored before either write path reads the field.
        when (val apiResult = cardRepository.fetchProfile()) {
            is ApiResult.Success -> {
                cardProfile = apiResult.data
                val profileValidationResult = validateCardProfile(cardProfile)
                // Any nonzero code from validateCardProfile means refusal; its own code and
                // message become the error result.
                if (profileValidationResult.code != 0) {
                    Logger.i(TAG, "Card is blacklisted")
                    return profileValidationResult.toErrorResult()
                }
                // Null details (no JSON, or JSON null) leave nothing to write: refused as missing data.
                if (details == null) return ValidationResult(102, "Extra Data not available").toErrorResult()
                // An empty card gets a complete first-time write; a populated card gets only the
                // fields that differ from the request.
                if (cardProfile.isEmpty()) {
                    Logger.i(TAG, "Card profile is empty")
                    val result = writeProfile(details!!)
                    return result
                } else {
                    Logger.i(TAG, "Card profile is not empty")
                    val result = updateDeltaProfile(details!!)
                    return result
                }
            }

            is ApiResult.Error -> {
                Logger.i(TAG, "Not able to read profile ${apiResult.errorData.toLogMessage()}")
                return apiResult as ApiResult.Failure
            }
        }
    }

    private suspend fun writeProfile(details: UpgradeConsumerDeviceDetails): ApiResult<UpgradeConsumerDeviceResponse> {
        // The account is ensured first so that findModalities and the later private GUID update
        // can find it.
        val cpAccount = ensureAccount(details)
        val baseProfile = toCardProfile(toCardProfileModel(cpAccount, cardProfile.cardId, userProfileRepository.findModalities(cpAccount.accountIdentifier)))
        // The first write is a minimal card-present profile with no private GUID; bio and PIN are
        // added later, each through its own profile write after its secret data is on the card.
        val preWriteProfile = baseProfile.copy(
            privateGuid = null,
            authMethods = baseProfile.authMethods.copy(authMethods = mutableListOf<AuthMethod>(AuthMethod.CardPresent()))
        )
        // Starts as CardPresent only and collects just the methods whose card writes succeed; this
        // list is what is saved locally at the end.
        val newAuthMethods = toAuthMethods(AuthMethodConfig(listOf("CardPresent"), null))
        // A failed pre-write aborts before any hash or PIN reaches the card; later failures only
        // log and leave that method out.
        val preWriteResult = cardRepository.writeNewProfile(preWriteProfile, false)
        if (preWriteResult is ApiResult.Error) {
            return preWriteResult as ApiResult.Failure
        }
        if (details.authMethodModel.isBioAuth()) {
            Logger.i(TAG, "User Profile has Bio, Proceeding to write hashes on card")
            // Recaptured biometric data takes priority over the originally captured data.
            val bioDataModelEntity = details.reCapturedBioDataModel ?: details.bioDataModel
            val listOfModalities = toBioModalities(extractModalities(bioDataModelEntity)).toMutableList()
            val result = cardRepository.writeHashes(BioDataModelMapper.modalityMap(bioDataModelEntity))
            if (result is ApiResult.Error) {
                Logger.i(TAG, "Error in updating bio hashes on card with ${result.errorData.toLogMessage()}")
            } else if (writeAuthMethodSucceeded(baseProfile, preWriteProfile, AuthMethod.Bio(listOfModalities))) {
                newAuthMethods.add(AuthMethod.Bio(listOfModalities))
                updatePrivateGuid(details)
            }
        }
        if (!details.pin.isNullOrBlank()) {
            Logger.i(TAG, "User Profile has PIN, Proceeding to write passcode on card")
            // Arguments are positional: baseProfile is the profile copied and written, and
            // preWriteProfile is passed as the reference profile for the card write.
            writePasscode(baseProfile, preWriteProfile, details.pin) {
                newAuthMethods.add(AuthMethod.Pin())
            }
        }
        // Runs even if bio or PIN writing failed, saving whichever methods succeeded.
        saveProfileToCard(newAuthMethods, details)
        val status = toCardStatus(cardProfile.cardId)
        return ApiResult.Success(UpgradeConsumerDeviceResponse(status, FormFactor.CARD))
    }

    /**
     * The PIN itself is written first; if that fails, the function returns without calling
     * function, so the caller never records Pin. Otherwise function runs whatever the auth method
     * write returns, because writeAuthMethod discards its result.
     */
    private suspend fun writePasscode(preWriteProfile: CardProfile, cardProfile: CardProfile, pin: String?, function: () -> Unit) {
        val passcodeResult = cardRepository.writePin(pin)
        if (passcodeResult !is ApiResult.Success) {
            Logger.i(TAG, "Error in updating Pin on card with ${(passcodeResult as ApiResult.Error).errorData.toLogMessage()}")
            return
        }
        writeAuthMethod(preWriteProfile, cardProfile, AuthMethod.Pin())
        Logger.i(TAG, "Passcode written in card from QR")
        function()
    }

    /**
     * Compares by equality, so two null ids pass; a request for account "A1" against a card
     * holding "B2" yields code 770.
     */
    private fun validateRequestedProfile(cpAccountId: String?, cardProfile: CardProfile): ValidationResult {
        if (cpAccountId != cardProfile.cpAccountId) {
            return ValidationResult(
                770,
                "Requested profile does not match with the profile on card."
            )
        }
        return ValidationResult()
    }

    /**
     * An existing card record is re-linked to the requested account, or a new ACTIVE record is
     * inserted. Local auth methods are updated only if update reports a positive row count or
     * insert returns a positive row id.
     */
    private fun saveProfileToCard(authMethods: List<AuthMethod>, details: UpgradeConsumerDeviceDetails) {
        ArrayList<AuthMethod>().addAll(authMethods)
        val cpCard = cpCardManager.findCard(cardProfile.cardId)
        if (cpCard != null) {
            if (cpCardManager.update(cpCard.copy(cpAccountId = details.cpAccountId)) > 0) {
                updateAuthMethod(details.cpAccountId, authMethods)
            }
        } else {
            val value = CPCardEntity(
                0,
                cardProfile.cardId,
                toCardStatus(cardProfile.cardId),
                CardStatusEntity.ACTIVE,
                details.cpAccountId
            )
            if (cpCardManager.database.cpCardDao.insert(value) > 0L) {
                updateAuthMethod(details.cpAccountId, authMethods)
            }
            Logger.i(TAG, "Profile data written to card.")
        }
    }

    private suspend fun updateDeltaProfile(details: UpgradeConsumerDeviceDetails): ApiResult<UpgradeConsumerDeviceResponse> {
        // A populated card may only be upgraded for the account already on it.
        val validationResult = validateRequestedProfile(details.cpAccountId, cardProfile)
        if (validationResult.code != 0) {
            Logger.i(TAG, "Requested profile does not match with the profile on card.")
            return validationResult.toErrorResult()
        }
        val cardProfileEntity = details.toCardProfileEntity(cardProfile.cardId)
        // compare yields a pair: first says whether an update is needed, second is the profile
        // holding the differences.
        val deltaProfileResult = commonCardValidation.compare(cardProfileEntity, cardProfile)
        var deltaProfile: CardProfile? = deltaProfileResult.second
        var isProfileUpdateRequired = deltaProfileResult.first

        // When nothing differs but a PIN was supplied, a delta carrying only Pin is built so the
        // PIN still gets written. The private GUID falls back to the request's value when the card
        // has none.
        if (!isProfileUpdateRequired && !details.pin.isNullOrBlank()) {
            deltaProfile = CardProfile(
                cpAccountId = cardProfile.cpAccountId,
                privateGuid = cardProfile.privateGuid ?: details.privateGuid,
                cardStatusEntity = CardStatusEntity.ACTIVE,
                cardId = cardProfile.cardId,
                authModeModality = emptyList(),
                authMethods = AuthMethodSet(0, mutableListOf<AuthMethod>(AuthMethod.Pin()))
            )
            isProfileUpdateRequired = true
        }
        val newAuthMethods = toAuthMethods(AuthMethodConfig(listOf("CardPresent"), null))
        Logger.d(TAG, "delta profile result is :${deltaProfile.toString()}")

        // Nothing to change: the current status is returned and nothing is written to the card or
        // saved locally.
        if (!isProfileUpdateRequired) {
            Logger.i(TAG, "delta profile not found cup is already upgraded")
            return ApiResult.Success(
                UpgradeConsumerDeviceResponse(
                    toCardStatus(cardProfile.cardId),
                    FormFactor.CARD
                )
            )
        } else {
            // Write updated profile to card
            Logger.i(TAG, "delta profile found Update card profile with delta")
            // Profile fields are written before any hashes or PIN; a failure here returns early
            // with no local account created.
            val updateProfileResult = writeDeltaProfile(deltaProfile!!)
            if (updateProfileResult is ApiResult.Error) {
                Logger.i(TAG, "Error in updating delta profile on card with ${updateProfileResult.errorData.toLogMessage()}")
                return updateProfileResult as ApiResult.Failure
            }
            val cpAccount = ensureAccount(details)

            // Hashes are written only when the delta's auth methods include biometrics.
            if (deltaProfile.authMethods.isBio()) {
                writeBioHashes(deltaProfile, details, newAuthMethods)
            }
            if (!details.pin.isNullOrBlank()) {
                writePasscode(deltaProfile, cardProfile, details.pin) {
                    newAuthMethods.add(AuthMethod.Pin())
                }
            }
            // Local auth methods become CardPresent plus only the methods written successfully in
            // this call.
            updateAuthMethod(cpAccount.accountIdentifier, newAuthMethods)

            return ApiResult.Success(
                UpgradeConsumerDeviceResponse(
                    toCardStatus(cardProfile.cardId),
                    FormFactor.CARD
                )
            )
        }
    }

    /**
     * Only modalities named in the delta are written. For example, if the delta lists two
     * modalities but the bio data holds a hash for only one, just that hash is written and
     * recorded in the Bio method.
     */
    private suspend fun writeBioHashes(deltaProfile: CardProfile, details: UpgradeConsumerDeviceDetails, authMethods: MutableList<AuthMethod>) {
        val deltaModalityList = deltaProfile.authMethods.authMethods.toAuthMethodConfig().modalities
        Logger.d(TAG, "List of Delta Modality List : $deltaModalityList")
        val bioDataModelEntity = details.reCapturedBioDataModel ?: details.bioDataModel
        val deltaHashes = filterHashes(deltaModalityList!!, BioDataModelMapper.modalityMap(bioDataModelEntity))
        Logger.d(TAG, "List of Delta Hashes $deltaHashes")
        val updateHashResult = cardRepository.writeHashes(deltaHashes)
        if (updateHashResult is ApiResult.Error) {
            Logger.i(TAG, "Error in updating hashes on card with ${updateHashResult.errorData.toLogMessage()}")
        } else {
            // Recorded modalities are narrowed to those that actually had a hash in the written
            // map.
            val writtenModalities = parseModalityNames(deltaModalityList).filter { deltaHashes.containsKey(toModalityType(it)) }
            val authMethod = AuthMethod.Bio(toBioModalities(writtenModalities).toMutableList())
            if (writeAuthMethodSucceeded(deltaProfile, cardProfile, authMethod)) {
                authMethods.add(authMethod)
                updatePrivateGuid(details)
            }
        }
    }

    /**
     * Account id, GUID and status are cleared, and the delta's auth methods are replaced by the
     * card's current list at the delta's version. New auth methods are therefore not written here;
     * they are written one at a time later.
     */
    private suspend fun writeDeltaProfile(deltaProfile: CardProfile): ApiResult<Unit> {
        val deltaProfileUpdated = deltaProfile.copy(
            cpAccountId = null,
            privateGuid = null,
            cardStatusEntity = null,
            authMethods = AuthMethodSet(deltaProfile.authMethods.version, cardProfile.authMethods.authMethods)
        )
        val updateProfileResult = cardRepository.writeProfile(deltaProfileUpdated, cardProfile, false)
        return updateProfileResult
    }

    /**
     * Converts the list to an AuthMethodConfig and stores it against the given account id.
     */
    private fun updateAuthMethod(cpAccountId: String?, authMethods: List<AuthMethod>) {
        Logger.d(TAG, "AuthMethod to update to local profile ${authMethods.toAuthMethodConfig()}")
        userProfileRepository.updateAuthMethod(cpAccountId, authMethods.toAuthMethodConfig())
    }

    /**
     * Looks the account up by rId and creates it with CardPresent only when absent, then reads it
     * again. A null rId, or a creation that does not persist, throws NullPointerException.
     */
    private fun ensureAccount(details: UpgradeConsumerDeviceDetails): CPAccountEntity {
        if (userProfileRepository.accounts.find(details.rId!!) == null) {
            Logger.i(TAG, "Local profile is not available, Creating local profile")
            userProfileRepository.createCPAccount(
                details.cpAccountId,
                null,
                null,
                details.programId,
                null,
                details.rId,
                AuthMethodConfig(listOf("CardPresent"), null)
            )
        }

        val cpAccount = userProfileRepository.accounts.find(details.rId!!)!!
        return cpAccount
    }

    companion object {
        private const val TAG = "UpgradeConsumerDeviceCardUseCase"

        /**
         * Keeps only hashes whose modality is named in the list, and silently drops names with no
         * hash. An empty list gives an empty map.
         */
        private fun filterHashes(
            deltaModalityList: List<String>,
            deltaHashes: Map<IIDAdvanceModalityType, ByteArray>
        ): Map<IIDAdvanceModalityType, ByteArray> {
            val filteredMap = mutableMapOf<IIDAdvanceModalityType, ByteArray>()
            parseModalityNames(deltaModalityList).forEach {
                deltaHashes[toModalityType(it)]?.let { hash ->
                    filteredMap[toModalityType(it)] = hash
                }
            }
            return filteredMap
        }
    }

    /**
     * Same card write as writeAuthMethodSucceeded, with the success flag ignored.
     */
    private suspend fun writeAuthMethod(preWriteProfile: CardProfile, cardProfile: CardProfile, authMethod: AuthMethod) {
        writeAuthMethodSucceeded(preWriteProfile, cardProfile, authMethod)
    }

    /**
     * Each auth method is written as its own profile at version 0, with account id, status and
     * modality list blanked, against the reference profile. Returns true only on
     * ApiResult.Success.
     */
    private suspend fun writeAuthMethodSucceeded(preWriteProfile: CardProfile, cardProfile: CardProfile, authMethod: AuthMethod): Boolean {
        val preWriteProfileUpdated = preWriteProfile.copy(
            cpAccountId = null,
            cardStatusEntity = null,
            authModeModality = emptyList(),
            authMethods = AuthMethodSet.of(0, mutableListOf(authMethod))
        )
        val updateProfileResult = cardRepository.writeProfile(preWriteProfileUpdated, cardProfile, false)
        if (updateProfileResult is ApiResult.Success) {
            Logger.d(TAG, "Auth Method is updated Successfully.")
            Logger.d(TAG, "Profile data and private GUID written to the card")
        } else if (updateProfileResult is ApiResult.Error) {
            Logger.i(TAG, "Update delta profile on card failed with ${updateProfileResult.errorData.toLogMessage()}")
        }
        return updateProfileResult is ApiResult.Success
    }

    /**
     * Finds the local account by cpAccountId and saves the request's private GUID with its encoded
     * form; a null account id, missing account or null GUID throws NullPointerException.
     */
    private fun updatePrivateGuid(details: UpgradeConsumerDeviceDetails) {
        val account = userProfileRepository.accounts.findByCpAccountId(details.cpAccountId!!)!!
        userProfileRepository.save(
            account.copy(
                privateGuid = details.privateGuid,
                encodedPrivateGuid = GuidEncoder.encode(details.privateGuid!!)
            )
        )
    }
}
