/*
 * Room access to CP_ACCOUNT_METADATA rows, found by account key, program GUID, rId or row ID. Some
 * queries return whole entities and some return only the bio-token, modality and vendor columns.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import o.CPAccountMetadataConsentsData as CPAccountMetadataConsent

@Dao
interface CPAccountMetadataDao : CommonDao<CPAccountMetaDataEntity> {
    /**
     * Room matches each entity to a row by primary key. A row that does not exist is skipped and
     * causes no error.
     */
    @Delete
    fun deleteEntities(metadata: List<CPAccountMetaDataEntity>)

    /**
     * Needs both the account key and the program GUID to match, and returns a single row or null.
     */
    @Query("SELECT * FROM CP_ACCOUNT_METADATA WHERE CPAccount_KEY_ID = :cpAccountId AND PROGRAM_GUID = :programGuid")
    fun getMetadataFromCPAccountIdAndProgramGuid(
        cpAccountId: String,
        programGuid: String
    ): CPAccountMetaDataEntity?

    @Query("SELECT * FROM CP_ACCOUNT_METADATA WHERE CPAccount_KEY_ID = :accountIdentifier")
    fun getMetaDataListFromCPAccountId(accountIdentifier: String): List<CPAccountMetaDataEntity>?

    @Query("SELECT BioTokenData,ModalityTypeID, VendorName FROM CP_ACCOUNT_METADATA WHERE CPAccount_KEY_ID = :accountIdentifier")
    fun getCPAccountMetadataConsentsData(accountIdentifier: String): List<CPAccountMetadataConsent>?

    @Query("SELECT * FROM CP_ACCOUNT_METADATA WHERE rId = :rId")
    fun getEntityByrId(rId: String): CPAccountMetaDataEntity?

    @Query("SELECT * FROM CP_ACCOUNT_METADATA WHERE ID = :id")
    override fun getEntity(id: Long): CPAccountMetaDataEntity?;

    /**
     * Collects metadata for several accounts in one query, newest first by
     * RecordUpdateTimeStampDesc. An empty list of identifiers returns no rows.
     */
    @Query("SELECT * FROM CP_ACCOUNT_METADATA WHERE CPAccount_KEY_ID in (:accountIdentifiers) ORDER BY RecordUpdateTimeStampDesc DESC")
    fun getEntities(accountIdentifiers: List<String>): List<CPAccountMetaDataEntity>;

}
