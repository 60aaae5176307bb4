/*
 * Room access to a heartbeat status table. Inserts replace conflicting rows, and status is read
 * from whichever row comes first.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.HeartBeatEntity

@Dao
interface HeartBeatDao : CommonDao<HeartBeatEntity> {
    /**
     * Overrides the plain CommonDao insert with REPLACE, so inserting with an existing primary key
     * overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertEntity(entity: HeartBeatEntity): Long

    @Query("SELECT * FROM HEARTBEAT_DETAIL WHERE ID = :id")
    override fun getEntity(id: Long): HeartBeatEntity?

    @Query(value = "SELECT * from HEARTBEAT_DETAIL LIMIT 1")
    fun getStatus(): HeartBeatEntity?
}
