/*
 * Room access to ID_MAPPING rows that link file identifiers to GUIDs within a sourcing group. It
 * stands apart from CommonDao, with list-based insert and delete plus bulk removal by group.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.IdMappingEntity
import o.RemoteIdToGuid

@Dao
interface IdMappingDao {

    /**
     * REPLACE overwrites rows that clash on a unique key. The returned list holds the row IDs in
     * the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(list: List<IdMappingEntity?>?): List<Long?>?

    @Delete
    fun delete(list: List<IdMappingEntity?>?): Int

    /**
     * A GUID is returned only when all five conditions hold: its identifier is in the list and the
     * part number, modality, vendor and group all match.
     */
    @Query(
        "Select GUID FROM ID_MAPPING WHERE IDENTIFIER in (:idsInFile) and partNumber=:partNumber " +
                "and modality=:modality " +
                "and vendor=:vendor " +
                "and sourcingGroupId=:groupId "
    )
    fun getGuids(
        partNumber: Int, idsInFile: List<Int>, modality: String,
        vendor: String, groupId: String
    ): List<RemoteIdToGuid>

    /**
     * Returns the number of deleted rows, which is 0 for an unknown group.
     */
    @Query("Delete FROM ID_MAPPING where sourcingGroupId=:groupId")
    fun deleteByGroupId(groupId: String): Int
}
