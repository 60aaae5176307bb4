/*
 * Room access to SYNC_OBJECT rows. It bulk-inserts them, collects distinct related-object IDs by
 * status and type, and records a per-row status and failure reason.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType

@Dao
interface SyncObjectDao : CommonDao<SyncObjectEntity> {

    /**
     * REPLACE lets a repeated sync object overwrite the stored one instead of aborting the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntities(syncObjects: List<SyncObjectEntity?>?)

    /**
     * Primary-key lookup required by CommonDao.
     */
    @Query("SELECT * FROM SYNC_OBJECT WHERE ID = :id")
    override fun getEntity(id: Long): SyncObjectEntity?

    @Query("SELECT DISTINCT(RELATED_OBJECT_ID) FROM SYNC_OBJECT WHERE STATUS IN (:statuses) AND SYNC_OBJECT_TYPE = :type")
    fun getIds(statuses: List<SyncObjectStatus?>?, type: SyncObjectType): List<Long>

    /**
     * Sets both columns together, so passing a null failureReason clears any earlier reason.
     */
    @Query("UPDATE SYNC_OBJECT SET [STATUS] = :status, [FAIL_REASON] = :failureReason WHERE ID = :id")
    fun update(id: String, status: SyncObjectStatus, failureReason: String?)

}
