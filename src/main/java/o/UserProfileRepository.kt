package o

import com.sylatix.compass.data.datasource.local.PacketDataSource
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import o.AuthMethods as AuthMethod
import o.`AccountPicker$AccountChooserOptions` as IdGenerator

/**
 * Manages user's profile data.
 */
class UserProfileRepository(
    private val cpAccountDataSource: CpAccountDataSource,
    private val cpAccountMetadataDataSource: WebSocketManager.CpAccountMetadataAdapter,
    private val packetDataSource: PacketDataSource,
    private val remoteCPAccountDataSource: WebSocketMessage.AccountStore,
    private val userRoleDataSource: UserRoleSource,
    private val consentDataSource: ConsentDataSource,
) {
    /** The local accounts by rID, as the card write use case reads them. */
    val accountDao = app.AccountsByRid(cpAccountDataSource, cpAccountMetadataDataSource)

    /** The remote CP accounts (the cloud's profiles held on the device). */
    val remoteDataSource: WebSocketMessage.AccountStore get() = remoteCPAccountDataSource

    /** The local CP accounts, their packets and their metadata rows (by rId), as the identification use case reads them. */
    val cpAccountDao: CpAccountDataSource get() = cpAccountDataSource
    val packetDao: PacketDataSource get() = packetDataSource
    val rIdDao: WebSocketManager.CpAccountMetadataAdapter get() = cpAccountMetadataDataSource

    /** The biometric consents, as the registration use case reads them. */
    val consentDao: ConsentDataSource get() = consentDataSource

    fun getAccount(cpAccountId: String): CPAccountEntity? = cpAccountDataSource.getByAccountIdentifier(cpAccountId)

    fun resolveAccountIdentifier(programId: String, accountIdentifier: String?, cpAccountId: String): String {
        val relationshipIdentifier = generateAccountId(cpAccountId, programId)
        // Metadata and any consent link are saved before the account is checked. A missing account
        // throws after they are written.
        saveMetadata(cpAccountId, programId, accountIdentifier, relationshipIdentifier)

        val existingProfile = getAccount(cpAccountId) ?: throw NullPointerException()
        ensurePacketId(existingProfile)
        return relationshipIdentifier
    }

    fun insertCpAccount(
        cpAccountId: String,
        bioTokenVaultId: String?,
        privateGuid: String?,
        programId: String,
        accountIdentifier: String?,
        relationshipIdentifier: String,
        authMethod: AuthMethod,
    ) {
        // A new account is always bound to the currently open packet.
        val newPacketId = packetDataSource.getOrCreateLocalPacket().packetId
        val account = CPAccountEntity(
            0L,
            cpAccountId,
            bioTokenVaultId,
            privateGuid,
            newPacketId,
            authMethod
        )
        cpAccountDataSource.insert(account)

        saveMetadata(cpAccountId, programId, accountIdentifier, relationshipIdentifier)
    }

    /**
     * Updates account data
     */
    fun updateAccount(entity: CPAccountEntity) {
        // The existing row is found by entity.accountIdentifier. A missing row is only logged and
        // never inserted.
        val profile = cpAccountDataSource.getByAccountIdentifier(entity.accountIdentifier)
        if (profile != null) {
            cpAccountDataSource.update(entity)
        } else {
            Logger.e("UserProfileRepository", "Profile does not exist")
        }
    }

    /**
     * Merges and assigns new list auth methods for specified accountId
     */
    fun updateAuthMethods(cpAccountId: String, authMethod: AuthMethod) {
        // Unlike setAuthMethod, a missing auth record is treated as having no methods. The stored
        // reviewer ids are kept and authMethod.reviewerIds is ignored.
        val current = cpAccountDataSource.getAuth(cpAccountId)
        val currentMethods = current?.authMethods ?: emptyList()
        val mergedMethods = (currentMethods + authMethod.authMethods).distinct().toMutableList()
        // "No Authentication" is dropped once any other method is present
        if ((mergedMethods.size > 1) && mergedMethods.contains("No Authentication")) {
            mergedMethods.remove("No Authentication")
        }

        val currentRourIds = current?.extraAuthMethods

        val updatedAuth = AuthMethod(mergedMethods, currentRourIds)

        // Auth is written before the account lookup, so a missing account throws only after this
        // update has been stored.
        cpAccountDataSource.updateAuth(cpAccountId, updatedAuth)

        val existingProfile = getAccount(cpAccountId) ?: throw NullPointerException()
        ensurePacketId(existingProfile)
    }

    /**
     * Sets auth methods for specified accountId
     */
    fun setAuthMethod(cpAccountId: String, authMethod: AuthMethod, ensurePacketId: Boolean = true) {
        // Throws when the account has no auth record yet. Reviewer ids are merged by
        // mergeAuthMethods rather than replaced.
        val current = cpAccountDataSource.getAuth(cpAccountId) ?: throw NullPointerException()
        val mergedMethods = mergeAuthMethods(current, authMethod)

        cpAccountDataSource.updateAuth(cpAccountId, mergedMethods)

        // Pass false to skip the account lookup and packet refresh, for example when the caller
        // refreshes the packet itself.
        if (ensurePacketId) {
            val existingProfile = getAccount(cpAccountId) ?: throw NullPointerException()
            this.ensurePacketId(existingProfile)
        }
    }

    fun createCpAccount(
        cpAccountId: String,
        bioTokenVaultId: String?,
        privateGuid: String?,
        authMethod: AuthMethod,
        programId: String,
        accountIdentifier: String?
    ): String {
        // The relationship id is derived from cpAccountId and programId, so the same pair always
        // yields the same id.
        val relationshipIdentifier = generateAccountId(cpAccountId, programId)
        val newPacketId = packetDataSource.getOrCreateLocalPacket().packetId
        val newProfile = CPAccountEntity(
            0L,
            cpAccountId,
            bioTokenVaultId,
            privateGuid,
            newPacketId,
            authMethod
        )
        cpAccountDataSource.insert(newProfile)

        saveMetadata(cpAccountId, programId, accountIdentifier, relationshipIdentifier)
        return relationshipIdentifier
    }

    /**
     * Adds / Updates metadata for supplied data.
     */
    fun saveMetadata(
        cpAccountId: String,
        programGuid: String,
        accountIdentifier: String?,
        relationshipIdentifier: String
    ) {
        val metadata = CPAccountMetaDataEntity(
            0L,
            cpAccountId,
            programGuid,
            relationshipIdentifier
        )
        // A new metadata row is inserted on every call. The id returned here becomes the consent's
        // cpAccountMetadataId.
        val id = cpAccountMetadataDataSource.insert(metadata)
        setConsentMetadataId(accountIdentifier = accountIdentifier, metadataId = id)
    }

    private fun setConsentMetadataId(accountIdentifier: String?, metadataId: Long?) {
        if (accountIdentifier != null) {
            val consent = consentDataSource.getConsent(accountIdentifier)
            // A non-null accountIdentifier must already have a stored consent, or this throws
            // before anything is written. A null accountIdentifier skips the consent link
            // entirely.
            consent!!.cpAccountMetadataId = metadataId
            consent?.let { consentDataSource.update(it) }
        }
    }

    /**
     * Fetches metadata from local and remote cache
     */
    fun fetchRelationshipIdentifier(cpAccountId: String, programGuid: String): Pair<String, Boolean>? {
        val rId = generateAccountId(cpAccountId, programGuid)
        Logger.d(
            "UserProfileRepository",
            "fetchRelationshipIdentifier search for $rId"
        )
        var result: Pair<String, Boolean>
        val metadata = findLocalMetadata(cpAccountId, programGuid)
        if (metadata != null) {
            Logger.d(
                "UserProfileRepository",
                "fetchRelationshipIdentifier local rID ${metadata.rId}"
            )
            // The second value is true only when the match came from the remote store. A local hit
            // returns the stored rId, and a remote hit returns the freshly generated one.
            result = Pair(metadata.rId, false)
        } else if (isRemoteLinked(cpAccountId, rId)) {
            Logger.i(
                "UserProfileRepository",
                "fetchRelationshipIdentifier remote"
            )
            result = Pair(rId, true)
        } else {
            Logger.i(
                "UserProfileRepository",
                "fetchRelationshipIdentifier not found"
            )
            return null
        }
        return result
    }

    private fun isRemoteLinked(cpAccountId: String, relationshipIdentifier: String): Boolean {
        // The remote store is searched by encrypted values. The relationship is checked only when
        // the encrypted account is present.
        val accountIdentifierHash =
            remoteCPAccountDataSource.contentCryptoService.encrypt(cpAccountId)
        val account =
            remoteCPAccountDataSource.remoteDao.getEntityByAccountIdentifier(
                accountIdentifierHash
            )
        if (account == null) return false

        val linkedAccountIdentifierHash =
            remoteCPAccountDataSource.contentCryptoService.encrypt(relationshipIdentifier)
        val linkedAccount =
            remoteCPAccountDataSource.remoteCPMetadataDao.getById(linkedAccountIdentifierHash)
        return linkedAccount != null
    }

    private fun findMetadata(cpAccountId: String, programGuid: String): CPAccountMetaDataEntity? {
        // The account is resolved by private GUID first, and metadata is then looked up under its
        // account identifier.
        val accountIdentifier = cpAccountDataSource.getByPrivateGuid(cpAccountId)?.accountIdentifier
        return cpAccountMetadataDataSource.getByCpAccountIdAndProgramGuid(
            accountIdentifier.toString(),
            programGuid
        )
    }

    private fun findLocalMetadata(cpAccountId: String, programGuid: String): CPAccountMetaDataEntity? =
        cpAccountMetadataDataSource.getByCpAccountIdAndProgramGuid(cpAccountId, programGuid)

    /**
     * Fetches accountIdentifier from local and remote cache
     */
    private fun findAccountIdentifier(cpAccountId: String): Pair<String, Boolean>? {
        // A local profile found by private GUID wins, and the remote store is not queried.
        val localProfile = cpAccountDataSource.getByPrivateGuid(cpAccountId)
        if (localProfile != null) {
            Logger.i(
                "UserProfileRepository",
                "Account identifier found from local"
            )
            return Pair(localProfile.accountIdentifier, false)
        }

        val accountIdentifierHash = IdGenerator.hashGuid(cpAccountId)
        // Throws if IdGenerator.bioTokenVaultId returns null.
        val remoteProfile = remoteCPAccountDataSource.remoteDao.getEntity(accountIdentifierHash!!)
        // The remote accountIdentifier is decrypted before caching, so the cache and the returned
        // pair hold the plain value.
        val decryptedRemoteProfile = remoteProfile?.copy(
            accountIdentifier = remoteCPAccountDataSource.contentCryptoService.decrypt(remoteProfile.accountIdentifier)
        )

        val cachedRemoteProfile = remoteCPAccountDataSource.decryptEntity(decryptedRemoteProfile)
        return if (cachedRemoteProfile != null) {
            Logger.w(
                "UserProfileRepository",
                "Account identifier found from remote ${cachedRemoteProfile.accountIdentifier}"
            )
            Pair(cachedRemoteProfile.accountIdentifier, true)
        } else {
            Logger.i(
                "UserProfileRepository",
                "Account identifier not found"
            )
            null
        }
    }

    /**
     * Checks if user already exist.
     * Checks local cache first.
     * Checks remote cache in case it was not found in local cache.
     */
    fun linkBiometric(
        privateGuid: String,
        bioTokenVaultId: String,
        cpAccountId: String,
        captureBiometricRequest: CaptureBiometricRequest,
        authMethod: AuthMethod
    ): String {
        // The value returned is always derived from cpAccountId, even when the remote branch
        // stores metadata under remoteRId instead.
        val relationshipIdentifier = generateAccountId(cpAccountId, captureBiometricRequest.programId)
        val accountIdentifier = captureBiometricRequest.biometricConsentId
        // Throws before any write when the request carries no consent id.
        if (accountIdentifier == null) throw NullPointerException()
        val programId = captureBiometricRequest.programId

        // Check local metadata exists for program
        val metadata = findMetadata(privateGuid, programId)
        if (metadata == null) {
            // Check Local account exists for Account Identifier
            val accountIdentifierPair = findAccountIdentifier(privateGuid)
            if (accountIdentifierPair != null) {
                when (accountIdentifierPair.second) {
                    true -> {
                        val remoteAccountIdentifier = accountIdentifierPair.first

                        if (remoteAccountIdentifier != null) {
                            val remoteRId = generateAccountId(
                                cpAccountId = remoteAccountIdentifier,
                                programGuid = programId
                            )

                            when (cpAccountDataSource.getByAccountIdentifier(remoteAccountIdentifier)) {
                                null -> {
                                    // Account identifier found in remote, no local account: create it
                                    insertCpAccount(
                                        remoteAccountIdentifier,
                                        privateGuid,
                                        bioTokenVaultId,
                                        programId = programId,
                                        accountIdentifier = accountIdentifier,
                                        relationshipIdentifier = remoteRId,
                                        authMethod = authMethod
                                    )
                                }

                                else -> {
                                    // Account identifier found in remote, local account exists:
                                    // create local metadata
                                    resolveAccountIdentifier(
                                        programId = programId,
                                        accountIdentifier = accountIdentifier,
                                        cpAccountId = remoteAccountIdentifier,
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        val localAccountIdentifier = accountIdentifierPair.first
                        if (localAccountIdentifier != null) {
                            // Local metadata not found, account identifier exists in local
                            resolveAccountIdentifier(
                                programId = programId,
                                accountIdentifier = accountIdentifier,
                                cpAccountId = localAccountIdentifier,
                            )
                        }
                    }
                }
            } else {
                Logger.i(
                    "UserProfileRepository",
                    "accountIdentifierPair is null"
                )
            }
        } else {
            // Local exists
            val accountIdentifier = metadata.accountIdentifier

            // This inserts a new metadata row under the account identifier already linked to the
            // private GUID, paired with the rId derived from cpAccountId.
            cpAccountMetadataDataSource.insert(
                CPAccountMetaDataEntity(
                    0L,
                    accountIdentifier,
                    programId,
                    relationshipIdentifier
                )
            )

            // The packet is refreshed only when an account is found for the private GUID.
            // Otherwise the new metadata stays, with no packet check.
            val safeMetadata = cpAccountDataSource.getByPrivateGuid(privateGuid)
            if (safeMetadata != null) {
                ensurePacketId(safeMetadata)
            }
        }
        return relationshipIdentifier
    }

    fun ensurePacketId(safeMetadata: CPAccountEntity) {
        val isPacketOpen = packetDataSource.isPacketActive(safeMetadata)
        if (!isPacketOpen) {
            // This mutates the caller's entity before persisting it, so the caller sees the new
            // packet id afterwards.
            safeMetadata.packetId = packetDataSource.getOrCreateLocalPacket().packetId
            cpAccountDataSource.update(safeMetadata)
            Logger.d(
                "UserProfileRepository",
                "New packet id assigned. Packet ID: ${safeMetadata.packetId} : cpAccountID: ${safeMetadata.accountIdentifier}"
            )
        } else {
            Logger.d(
                "UserProfileRepository",
                "Packet is already open. Packet ID: ${safeMetadata.packetId} : cpAccountID: ${safeMetadata.accountIdentifier}"
            )
        }
    }

    fun metadataRIds(cpAccountId: String): List<String> =
        cpAccountMetadataDataSource.getAllByCpAccountId(cpAccountId)
            .map { it.rId }

    fun channelIds(cpAccountId: String): List<String> =
        remoteCPAccountDataSource.getChannelsByAccountId(cpAccountId)
            .map { it.rid }

    /**
     * Local metadata rIds come first, then remote channel ids, with duplicates removed.
     */
    fun allRIds(cpAccountId: String): List<String> = (metadataRIds(cpAccountId) + channelIds(cpAccountId)).distinct()

    fun findAccountPair(privateGuid: String, programId: String): Pair<String, String?>? {
        val accountIdentifierPair = findAccountIdentifier(privateGuid)
        return if (accountIdentifierPair != null) {
            val accountIdentifier = accountIdentifierPair.first
            if (accountIdentifier != null) {
                val relationshipIdentifierPair = fetchRelationshipIdentifier(
                    accountIdentifier,
                    programId
                )
                // The second value is null when no relationship identifier is found either locally
                // or remotely for the program.
                Pair(accountIdentifier, relationshipIdentifierPair?.first)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Updates if any account exists otherwise inserts new account
     */
    fun updateOrCreate(
        cpAccountId: String,
        bioTokenVaultId: String?,
        privateGuid: String?,
        programId: String,
        accountIdentifier: String?,
        relationshipIdentifier: String,
        authMethod: AuthMethod
    ) {
        val existingProfile = getAccount(cpAccountId)

        if (existingProfile != null) {
            val mergedAuthMethods = mergeAuthMethods(existingProfile.auth, authMethod)

            // bioTokenVaultId and privateGuid are overwritten even when null, while auth is
            // merged. On this path no metadata is saved, so programId, accountIdentifier and
            // relationshipIdentifier are unused.
            val copyProfile = existingProfile.copy(
                bioTokenVaultId = bioTokenVaultId,
                privateGUID = privateGuid,
                auth = mergedAuthMethods
            )

            cpAccountDataSource.update(copyProfile)
            ensurePacketId(copyProfile)

            Logger.i(
                "UserProfileRepository",
                "Profile found and updated successfully"
            )
        } else {
            insertCpAccount(
                cpAccountId = cpAccountId,
                bioTokenVaultId = bioTokenVaultId,
                privateGuid = privateGuid,
                programId = programId,
                accountIdentifier = accountIdentifier,
                relationshipIdentifier = relationshipIdentifier,
                authMethod = authMethod
            )
            Logger.i(
                "UserProfileRepository",
                "Profile not found and created new one successfully"
            )
        }
    }

    companion object {
        /**
         * Merges AuthMethods with different methods in single list and maintains its uniqueness.
         */
        fun mergeAuthMethods(currentAuth: AuthMethod, newAuth: AuthMethod): AuthMethod {
            val currentMethods = currentAuth.authMethods

            // Current methods come before new ones, and distinct keeps the first occurrence.
            // Example: ["No Authentication"] merged with ["PIN"] gives ["PIN"], while ["No
            // Authentication"] merged with itself stays as it is.
            val mergedMethods = (currentMethods + newAuth.authMethods).distinct().toMutableList()
            // "No Authentication" is dropped once any other method is present
            if ((mergedMethods.size > 1) && mergedMethods.contains("No Authentication")) {
                mergedMethods.remove("No Authentication")
            }

            // Reviewer ids: if both sides are null the result is null. If only the new side is
            // set, it is returned as given, without de-duplication. Otherwise the lists are
            // joined, current first, then de-duplicated, e.g. [a, b] + [b, c] gives [a, b, c].
            var currentRourIds = currentAuth.extraAuthMethods
            val newRourIds = newAuth.extraAuthMethods
            val mergedRourIds = if (currentRourIds != null) {
                if (newRourIds != null) {
                    currentRourIds = currentRourIds + newRourIds
                }
                currentRourIds.distinct()
            } else {
                newRourIds
            }
            return AuthMethod(mergedMethods, mergedRourIds)
        }

        /**
         * Generates relationship identifier for the account and program.
         */
        fun generateAccountId(cpAccountId: String, programGuid: String): String =
            IdGenerator.buildAccountKey(cpAccountId, programGuid)
    }
}
