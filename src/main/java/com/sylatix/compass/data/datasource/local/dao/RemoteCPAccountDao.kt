/*
 * Room access to REMOTE_CP_ACCOUNT rows found by row ID, account key or RID, alone or combined.
 * Lookups by a single key sort by RecordUpdateTimeStampDesc descending and keep one row. The two
 * getEntity overloads are resolved by parameter type: Long for the row ID and String for the RID.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Update
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity

@Dao
interface RemoteCPAccountDao : CommonDao<RemoteCPAccountEntity> {

    /**
     * Deletes each row by primary key and returns how many were removed.
     */
    @Delete
    fun delete(list: List<RemoteCPAccountEntity>): Int

    /**
     * Primary-key lookup required by CommonDao.
     */
    @Query("SELECT * FROM REMOTE_CP_ACCOUNT WHERE ID = :id")
    override fun getEntity(id: Long): RemoteCPAccountEntity?

    @Query("SELECT * FROM REMOTE_CP_ACCOUNT WHERE ACCOUNT_KEY_ID = :accountIdentifier ORDER BY RecordUpdateTimeStampDesc DESC LIMIT 1")
    fun getEntityByAccountIdentifier(accountIdentifier: String): RemoteCPAccountEntity?

    @Query("SELECT * FROM REMOTE_CP_ACCOUNT WHERE ACCOUNT_KEY_ID = :accountIdentifier AND RID = :bioTokenVaultId")
    fun getEntityByAccountIdentifierAndBioTokenVaultId(
        accountIdentifier: String,
        bioTokenVaultId: String
    ):RemoteCPAccountEntity?

    @Query("SELECT * FROM REMOTE_CP_ACCOUNT WHERE RID = :bioTokenVaultId ORDER BY RecordUpdateTimeStampDesc DESC LIMIT 1")
    fun getEntity(bioTokenVaultId: String): RemoteCPAccountEntity?

    @Update
    fun updateAll(remoteCPAccountEntities: List<RemoteCPAccountEntity>): Int
}
