/*
 * Room row for user_role that stores a role for an rId; an id of 0 lets Room generate the key.
 */
package com.sylatix.compass.data.datasource.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_role")
data class UserRoleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var role: String,
    val rId: String,
)
