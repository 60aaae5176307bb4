/*
 * Reads each listed JSON file of profile records, parses it with Gson into an array of profile
 * responses, and upserts every record through the account store. A record matches a stored account
 * when its encrypted account identifier is found by the DAO. A match is decrypted and has its
 * profile fields overwritten; otherwise a new entity is built and inserted. Files are handled in
 * list order and each is deleted once stored. The first failure ends the run with an error
 * response.
 */
package o

import com.google.gson.Gson
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.data.model.service.response.ProfileDataResponse
import java.io.File
import o.WebSocketMessage.AccountStore as RemoteCPAccountDataSource
import workspace.WorkspaceManager

/**
 * Processes profile data JSON files and inserts or updates them as entities in the database.
 */
class ProfileDataProcessor(
    private val profileDataPathList: List<String>,
    internal val remoteCPAccountDataSource: RemoteCPAccountDataSource,
    private val workspaceManager: WorkspaceManager
) {
    /**
     * Assigned only when a run finishes without error, so they stay null before that, and a failed
     * run leaves whatever an earlier run stored.
     */
    internal var newEntities: ArrayList<RemoteCPAccountEntity>? = null
    internal var updatedEntities: ArrayList<RemoteCPAccountEntity>? = null

    /**
     * An empty path list still yields SUCCESS, with both entity lists set to empty.
     */
    fun processProfileData(): BaseResponse {

        val log = AppLogger
        log.apply {
            val tag = TAG
            val message = "Processing profile data"
            info(tag, message)
        }
        val entityDbList = arrayListOf<RemoteCPAccountEntity>()
        val entityDbUpdatedList = arrayListOf<RemoteCPAccountEntity>()

        // The return inside catch leaves processProfileData itself, so the remaining paths are
        // skipped while files already handled stay stored and deleted.
        profileDataPathList.forEach { profileDataPath ->
            try {
                // Loads the support object before parsing
                ProfileDataSupport

                // Gson returns null for empty content, so an empty file makes forEach throw and
                // the catch reports it as an error.
                Gson()
                    .fromJson(workspaceManager.readFileContent(profileDataPath), Array<ProfileDataResponse>::class.java)
                    .forEach { profileData ->
                        remoteCPAccountDataSource.decryptEntity(
                            remoteCPAccountDataSource.remoteDao
                                .getEntityByAccountIdentifier(
                                    remoteCPAccountDataSource.contentCryptoService.encrypt(profileData.accountIdentifier)
                                )
                                ?.let { storedEntity ->
                                    storedEntity.copy(
                                        accountIdentifier =
                                        remoteCPAccountDataSource.contentCryptoService.decrypt(
                                            storedEntity.accountIdentifier
                                        )
                                    )
                                }
                        )?.also { existingEntity ->

                            entityDbUpdatedList.add(existingEntity)

                            // Update the existing entity with the new data
                            existingEntity.bioTokenVaultId = profileData.bioTokenVaultId
                            existingEntity.metadata = profileData.metadata
                            existingEntity.consumerDeviceIdCards = profileData.consumerDeviceIdCards
                            existingEntity.consumerDeviceIdQrs = profileData.consumerDeviceIdQrs
                            existingEntity.auth = profileData.profileAuthMethod
                            // update runs after every field is set, and the entity added to the
                            // updated list earlier is this same object, so the list sees the new
                            // values.
                            remoteCPAccountDataSource.update(existingEntity)
                        }
                            ?: RemoteCPAccountEntity(
                                accountIdentifier = profileData.accountIdentifier,
                                bioTokenVaultId = profileData.bioTokenVaultId,
                                auth = profileData.profileAuthMethod
                            ).let {
                                // else insert a new entity
                                it.metadata = profileData.metadata
                                it.consumerDeviceIdCards = profileData.consumerDeviceIdCards
                                it.consumerDeviceIdQrs = profileData.consumerDeviceIdQrs

                                // The entity joins the new list only after insert returns without
                                // throwing.
                                remoteCPAccountDataSource.insert(it)
                                entityDbList.add(it)
                            }
                    }
                // Reached only after every record of this file is stored; a failure leaves the
                // file on disk.
                workspaceManager.deleteFile(File(profileDataPath))
                val logger = AppLogger
                // Logs only the last path segment; for example, "data/in/profiles.json" gives
                // "profiles.json".
                val message = "Inserted remote profiles in db ${profileDataPath.split("/").last()}"
                logger.info(TAG, message)
            } catch (e: Exception) {
                AppLogger.apply {
                    val tag = TAG
                    val message = "Exception while reading and inserting profile data"
                    error(tag, message, e)
                }
                // A null exception message becomes the text "null" through toString.
                return BaseResponse().apply {
                    responseStatus = ResponseStatus.ERROR
                    message = e.message.toString()
                }
            }
        }

        newEntities = entityDbList
        updatedEntities = entityDbUpdatedList
        return BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
        }
    }

    companion object {
        private const val TAG = "ProfileDataProcessor"
    }
}
