/*
 * Room data-access interface for the APP_INSTANCE_DETAIL table. It adds lookups by KEY_ID,
 * INSTANCE_ID and row ID to the insert, update and delete calls inherited from CommonDao. The
 * delete query removes a row only when both its KEY_ID and its RA_GUID match, so a row matching
 * just one of them stays.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity

@Dao
interface AppInstanceDao : CommonDao<AppInstanceDetailEntity> {

    /**
     * Returns the whole row whose KEY_ID matches, not a single column, or null when no row has
     * that key; if several rows share the key, Room returns the first one it reads.
     */
    @Query("SELECT * FROM APP_INSTANCE_DETAIL WHERE KEY_ID = :keyId")
    fun getPublicKeyByKeyId(keyId: String): AppInstanceDetailEntity?

    @Query("SELECT * FROM APP_INSTANCE_DETAIL WHERE INSTANCE_ID = :instanceId")
    fun getEntityByInstanceId(instanceId: String): AppInstanceDetailEntity?

    @Query("DELETE FROM APP_INSTANCE_DETAIL WHERE KEY_ID = :keyId AND RA_GUID = :raGuid")
    fun deleteEntriesOfApp(keyId: String, raGuid: String)

    /**
     * Overrides the unannotated CommonDao lookup with a primary-key query, so callers can fetch
     * one row by the ID that insertEntity returned.
     */
    @Query("SELECT * FROM APP_INSTANCE_DETAIL WHERE ID = :id")
    override fun getEntity(id: Long): AppInstanceDetailEntity

}
