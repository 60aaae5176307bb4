/*
 * Room access to PROGRAM_CONFIGURATIONS, with bulk upsert, reads of all rows or the highest-ID row
 * for one program, and pruning. The prune deletes every row whose PROGRAM_ID is not in the list,
 * so an empty list removes all rows.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity

@Dao
interface ProgramConfigurationsDao : CommonDao<ProgramConfigurationResultEntity> {

    /**
     * REPLACE lets one call refresh configurations that already exist instead of failing on a key
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllEntity(entityList: List<ProgramConfigurationResultEntity>)

    /**
     * Primary-key lookup required by CommonDao.
     */
    @Query("SELECT * FROM PROGRAM_CONFIGURATIONS WHERE ID = :id")
    override fun getEntity(id: Long): ProgramConfigurationResultEntity?

    @Query("SELECT * FROM PROGRAM_CONFIGURATIONS")
    fun getAllEntity(): List<ProgramConfigurationResultEntity>?

    @Query("SELECT * FROM PROGRAM_CONFIGURATIONS WHERE PROGRAM_ID = :programId ORDER BY ID DESC LIMIT 1")
    fun getConfigFromProgramId(programId: String): ProgramConfigurationResultEntity?

    @Query("DELETE FROM PROGRAM_CONFIGURATIONS WHERE PROGRAM_ID not in (:programIdList)")
    fun deleteProgramConfigEntity(programIdList: List<String>)
}
