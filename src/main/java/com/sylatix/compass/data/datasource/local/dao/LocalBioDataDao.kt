/*
 * Room access to LOCAL_BIO_DATA rows. They are found by ID, private GUID or RID, and a projection
 * maps IDs to user and sourcing-group GUIDs.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import o.RemoteIdToGuid as UserGuid

@Dao
interface LocalBioDataDao : CommonDao<LocalBioDataEntity> {

    /**
     * Unlike the inherited insertEntity, which uses Room's default ABORT and fails on a key
     * conflict, this insert replaces the clashing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(localBioData: LocalBioDataEntity): Long

    /**
     * Returns how many of the given rows were deleted.
     */
    @Delete
    fun delete(localBioData: List<LocalBioDataEntity>): Int

    /**
     * Maps ID, UserGUID and SourcingGroupID onto RemoteIdToGuid fields, filtered by modality and
     * vendor. An empty userIds list matches nothing.
     */
    @Query("SELECT ID,UserGUID,SourcingGroupID FROM LOCAL_BIO_DATA WHERE ModalityTypeID = :modalityType AND VendorName = :vendor AND ID in(:userIds)")
    fun getUserGUIDs(
        userIds: List<Long>,
        modalityType: String, vendor: String
    ): List<UserGuid>?

    @Query("SELECT * FROM LOCAL_BIO_DATA WHERE ID = :id ")
    override fun getEntity(id: Long): LocalBioDataEntity?

    @Query("SELECT * FROM LOCAL_BIO_DATA WHERE PrivateGUID = :privateGUID")
    fun getEntitiesFromPrivateGuid(privateGUID: String): List<LocalBioDataEntity>?

    @Query("SELECT * FROM LOCAL_BIO_DATA WHERE PrivateGUID IN(:privateGUIDs)")
    fun getEntitiesFromPrivateGuids(privateGUIDs: List<String>): List<LocalBioDataEntity>?

    @Query("SELECT * FROM LOCAL_BIO_DATA WHERE RID = :bioTokenVaultId")
    fun getEntitiesFromBioTokenVaultId(bioTokenVaultId: String): List<LocalBioDataEntity>?
}
