/*
 * Generic base for the entity DAOs: insert, update and delete by primary key, plus an ID lookup.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update

interface CommonDao<T> {

    @Insert
    fun insertEntity(entity: T): Long

    @Update
    fun updateEntity(entity: T): Int

    @Delete
    fun deleteEntity(entity: T)

    fun getEntity(id: Long): T?
}
