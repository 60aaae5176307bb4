/*
 * Decides whether a consumer device is linked to an account, checks whether enough stored data
 * exists, and merges local and remote account records into one card profile. isDeviceLinked tries
 * the local store and falls back to the remote store only when no local link is found.
 * buildProfile combines the card lists and tokens from both sides, and pickBioTokenPair chooses
 * the biometric vault ids. resolveChooserOptions compares two chooser builders and reports only
 * what the second one lacks.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile

class CardProfileResolver(
    private val cpAccountMetadataDataSource: CpAccountMetadataDataSource,
    val remoteCPAccountDataSource: RemoteCpAccountDataSource,
    val cpCardManager: CpCardManager,
    val programConfigRepo: ProgramConfigRepository,
    private val userProfileRepo: UserProfileRepository,
    private val cpQrRepository: CpQrRepository,
) {

    fun isDeviceLinked(
        consumerDeviceId: String,
        rID: String,
        type: ConsumerDeviceFormFactor
    ): Boolean {
        // The check stops at the first true. Any form factor other than CARD or QR, which is NONE,
        // makes hasLocalLink return true, so the remote store is never queried for NONE.
        return hasLocalLink(consumerDeviceId, rID, type) ||
            hasRemoteLink(consumerDeviceId, rID, type)
    }
    
    
    /**
     * Returns error code 762 when the card is missing. It also returns 762 when both the local
     * metadata and the remote account are missing. Either account source alone is enough.
     */
    fun checkLocalData(consumerDeviceId: String, rID: String): ValidationResult {
        val localMetaData = cpAccountMetadataDataSource.findMetadata(rID)
        val account = remoteCPAccountDataSource.fetchAccount(rID)
        val card = cpCardManager.findCard(consumerDeviceId)

        val dataInsufficient = ((localMetaData == null) && (account == null)) || (card == null)

        if (dataInsufficient) {
            return ValidationResult(
                762,
                "Insufficient data with CPK",
            )
        }
        return ValidationResult()
    }

    /**
     * Follows the same rule as checkLocalData, but requires a QR record for the device instead of
     * a card.
     */
    fun checkRemoteData(consumerDeviceId: String, rID: String): ValidationResult {
        val localMetaData = cpAccountMetadataDataSource.findMetadata(rID)
        val account = remoteCPAccountDataSource.fetchAccount(rID)
        val qr = cpQrRepository.findQrByDeviceId(consumerDeviceId)

        val dataInsufficient = ((localMetaData == null) && (account == null)) || (qr == null)

        if (dataInsufficient) {
            return ValidationResult(
                762,
                "Insufficient data with CPK",
            )
        }
        return ValidationResult()
    }

    private fun hasLocalLink(
        consumerDeviceId: String,
        rId: String,
        deviceType: ConsumerDeviceFormFactor
    ): Boolean {
        // A null accountId makes both the CARD and QR branches false, whatever the device number
        // is.
        val accountId = cpAccountMetadataDataSource.findMetadata(rId)?.accountIdentifier
        return when (deviceType) {
            ConsumerDeviceFormFactor.CARD -> accountId != null && CardProfileFactory.consumerDeviceNumber(consumerDeviceId).let { deviceNumber ->
                // Both keys are encoded before the card lookup
                val cardDataSource = cpCardManager.cardRepository.cardDataSource
                // The link exists only if the DAO row maps to a non-null card.
                cardDataSource.mapCard(
                    cardDataSource.cardDao.fetchCardByConsumerDeviceNumberAndAccountId(
                        cardDataSource.keyEncoder.encode(accountId),
                        cardDataSource.keyEncoder.encode(deviceNumber)
                    )
                ) != null
            }
            ConsumerDeviceFormFactor.QR -> accountId != null && cpQrRepository.findQr(accountId, CardProfileFactory.consumerDeviceNumber(consumerDeviceId)) != null
            else -> true
        }
    }

    private fun hasRemoteLink(
        consumerDeviceId: String,
        rId: String,
        deviceType: ConsumerDeviceFormFactor
    ): Boolean {
        return when (deviceType) {
            // The when has no else branch, so these cases must cover every form factor.
            ConsumerDeviceFormFactor.CARD, ConsumerDeviceFormFactor.NONE -> {
                val dataSource = remoteCPAccountDataSource
                val deviceNumber = CardProfileFactory.consumerDeviceNumber(consumerDeviceId)
                // An unknown rId ends the method with false. The card lookup then uses the
                // account's stored accountId as is, and encodes only the device number.
                val account = dataSource.accountDao.findAccount(dataSource.keyEncoder.encode(rId)) ?: return false
                dataSource.remoteCardDao.findCard(account.accountId, dataSource.keyEncoder.encode(deviceNumber)) != null
            }

            ConsumerDeviceFormFactor.QR -> {
                val dataSource = remoteCPAccountDataSource
                val deviceNumber = CardProfileFactory.consumerDeviceNumber(consumerDeviceId)
                val account = dataSource.accountDao.findAccount(dataSource.keyEncoder.encode(rId)) ?: return false
                dataSource.remoteQrDao.findQr(account.accountId, dataSource.keyEncoder.encode(deviceNumber)) != null
            }
        }
    }

    
    /**
     * The card id comes from the local profile only. The status is always ACTIVE, whatever either
     * source holds.
     */
    fun buildProfile(
        localProfile: CPAccountEntity,
        remoteProfile: RemoteCPAccountEntity,
        consumerDeviceId: String
    ): CardProfile {
        val localCardProfile = CardProfileFactory.fromLocal(localProfile, consumerDeviceId, userProfileRepo.localTokens(localProfile.accountIdentifier))
        val remoteCardProfile = CardProfileFactory.fromRemote(remoteProfile, consumerDeviceId, userProfileRepo.remoteTokens(remoteProfile.accountIdentifier))

        // distinct keeps the first occurrence, so local cards come first. For example, local [1,2]
        // and remote [2,3] give [1,2,3].
        val combinedCards = (localCardProfile.cards + remoteCardProfile.cards).distinct()
        val tokenIds = mutableListOf<String>()
        val authMethods = mutableListOf<String>()
        val localAuth = localProfile.auth
        // tokenIds is added directly, but a null extraAuthMethods on either side is skipped.
        localAuth.tokenIds.let { tokenIds.addAll(it) }
        localAuth.extraAuthMethods?.let { authMethods.addAll(it) }
        val remoteAuth = remoteProfile.auth
        remoteAuth.tokenIds.let { tokenIds.addAll(it) }
        remoteAuth.extraAuthMethods?.let { authMethods.addAll(it) }
        val token = AuthTokens(tokenIds.distinct(), authMethods.distinct())

        // A null pair leaves both privateGuid and bioTokenVaultId null.
        val pair = pickBioTokenPair(localCardProfile, remoteCardProfile)
        return CardProfile(
            localCardProfile.cardId,
            privateGuid = pair?.first,
            bioTokenVaultId = pair?.second,
            cardStatus = CardStatusEntity.ACTIVE,
            consumerDeviceId = consumerDeviceId,
            listOfRIDs = combinedCards,
            type = token.tokenIds,
            modalityType = token.extraAuthMethods
        )
    }



    /**
     * Either side of the pair may be null if that DAO has no account for rId.
     */
    fun loadAccountPair(rId: String): Pair<CPAccountEntity?, RemoteCPAccountEntity?> {
        val localAccount = userProfileRepo.localAccountDao.fetchAccount(rId)
        val remoteAccount = userProfileRepo.remoteAccountDao.fetchAccount(rId)
        return Pair(localAccount, remoteAccount)
    }

    companion object {
        /**
         * When both sides use Biometric, their vault ids must match or an exception is logged and
         * thrown. If only the local side uses it, the local ids are taken. If only the remote side
         * uses it, the private guid is null. The !! operators throw if a required id is missing.
         */
        private fun pickBioTokenPair(local: CardProfile, remote: CardProfile): Pair<String?, String?>? = when {
            local.authMethods.contains("Biometric") &&
                remote.authMethods.contains("Biometric") -> {
                if (local.bioTokenVaultId != remote.bioTokenVaultId) {
                    val message = "bioTokenVaultIds are different for alleged common local and remote profiles with AuthMethods.Bio"
                    val exception = Exception(message)
                    AppLogger.logError(
                        "CommonCardValidation",
                        "Found an issue with bioTokenVaultId mismatch",
                        exception
                    )
                    throw exception
                }
                local.tokenVaultId!! to local.bioTokenVaultId!!
            }

            local.authMethods.contains("Biometric") -> {
                local.tokenVaultId!! to local.bioTokenVaultId!!
            }

            remote.authMethods.contains("Biometric") -> {
                null to remote.bioTokenVaultId!!
            }

            else -> null
        }

        fun resolveChooserOptions(
            localProfile: AccountChooserBuilder,
            cardProfile: AccountChooserBuilder
        ): Pair<Boolean, AccountChooserBuilder?> {
            // The card profile's device id wins, and the local one is used only when it is null.
            val deviceId = cardProfile.deviceId ?: localProfile.deviceId
            // Only cards present locally but missing from the card profile count. For example,
            // local [1,2] against [2] gives [1].
            val diffCards = localProfile.cards - cardProfile.cards
            val aTokens = PersonalizationConfig.tokensOf(localProfile.profileHolder.profile)
            val bTokens = PersonalizationConfig.tokensOf(cardProfile.profileHolder.profile)

            val diffTokenIds = mutableListOf<String>().apply {
                addAll(aTokens.tokenIds - bTokens.tokenIds)
            }

            val bAuth = bTokens.extraAuthMethods
            // Keeps the local auth methods that the card profile does not have yet
            val diffAuth = if (bAuth != null) {
                // Both sides are normalized before comparing. A null local list makes diffAuth
                // null.
                aTokens.extraAuthMethods?.filterNot {
                    CardProfileFactory.normalizeAll(bAuth).contains(CardProfileFactory.normalize(it))
                } ?: aTokens.extraAuthMethods
            } else {
                aTokens.extraAuthMethods
            }

            // Any missing auth method also adds a Biometric token id.
            if (!diffAuth.isNullOrEmpty()) {
                diffTokenIds.add("Biometric")
            }

            val normalizedTokenIds = diffTokenIds.distinct().toMutableList()

            // Returns false with no builder when nothing differs. Otherwise, changedCards is the
            // number of missing cards.
            if (diffCards.isEmpty() && normalizedTokenIds.isEmpty() && diffAuth.isNullOrEmpty()) {
                return Pair(false, null)
            }
            return Pair(
                true,
                AccountChooserBuilder(
                    cardProfile.cardId,
                    deviceId,
                    CardStatusEntity.ACTIVE,
                    cardProfile.rId,
                    diffCards,
                    ChooserAccount(
                        changedCards = diffCards.size,
                        authMethods = PersonalizationConfig.toAuthMethods(AuthTokens(normalizedTokenIds, diffAuth))
                    )
                )
            )
        }

        // Puts the decimal length of the data into a 4-byte header in front of the data
        fun prefixWithLength(data: ByteArray): ByteArray {
            // For a 12-byte input, the characters "12" fill the first two header bytes. The other
            // two stay zero, and the result is 16 bytes long.
            val descriptor = data.size.toString().toByteArray(Charsets.UTF_8)
            val sizeInBytes = ByteArray(4).apply {
                descriptor.copyInto(this, 0, 0, descriptor.size)
            }
            return sizeInBytes + data
        }

    }

}
