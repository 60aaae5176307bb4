/*
 * Room access to PROGRAM_INFO rows, looked up by program GUID and pruned to a kept set of GUIDs.
 * The insert and update calls differ in how they handle conflicts: IGNORE keeps the stored row,
 * and REPLACE removes the clashing row and writes the new one. The nested Runnable takes no part
 * in the database work.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.camera.core.impl.DeferrableSurface
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity
import common.CompleterWrapper

@Dao
interface ProgramInfoDao : CommonDao<ProgramInfoEntity> {
    /**
     * Primary-key lookup required by CommonDao.
     */
    @Query("SELECT * FROM PROGRAM_INFO WHERE ID = :id")
    override fun getEntity(id: Long): ProgramInfoEntity?

    @Query("SELECT * FROM PROGRAM_INFO WHERE PROGRAM_GUID = :programGuid")
    fun getProgramInfoFromId(programGuid: String): ProgramInfoEntity?

    @Query("DELETE FROM PROGRAM_INFO WHERE PROGRAM_GUID NOT IN (:programIdList)")
    fun deleteProgramEntity(programIdList: List<String>)

    /**
     * Rows skipped because of a conflict come back as -1 in the returned list, so callers can tell
     * which entries were actually new.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertWithOnConflictIgnore(programInfoList: List<ProgramInfoEntity>): List<Long>

    /**
     * Also uses IGNORE but returns nothing, so skipped rows cannot be detected here.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllEntity(programInfoEntityArrayList: ArrayList<ProgramInfoEntity>):Unit

    /**
     * SQLite REPLACE deletes the conflicting row and inserts the new one, so the stored row is
     * replaced in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(programInfoList: List<ProgramInfoEntity>):Unit

    /**
     * Runs as UPDATE OR REPLACE: if the new values clash with another row's unique key, that other
     * row is deleted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
     fun update(programInfoEntity: ProgramInfoEntity)

    // Fails the pending surface request held by the callback.
    class SurfaceRequestFailure(val callback: CompleterWrapper) :
        Runnable {
        override fun run() {
            // Anyone waiting on the completer's future gets this exception instead of a value.
            callback.completer
                .setException(
                    DeferrableSurface.SurfaceUnavailableException(
                        "Surface request will not complete."
                    )
                )
        }
    }
}
