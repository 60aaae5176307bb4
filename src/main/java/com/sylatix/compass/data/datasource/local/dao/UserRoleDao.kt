/*
 * Room access to USERROLE rows by ID or relationship ID. When several rows share a relationship
 * ID, Room returns the first row it reads.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.UserRoleEntity

@Dao
interface UserRoleDao : CommonDao<UserRoleEntity> {
    @Query("SELECT * FROM USERROLE WHERE ID = :id")
    override fun getEntity(id: Long): UserRoleEntity?

    @Query("SELECT * FROM USERROLE WHERE RelationshipId = :rId")
    fun getUserRoleByRelationshipId(rId: String): UserRoleEntity?
}
