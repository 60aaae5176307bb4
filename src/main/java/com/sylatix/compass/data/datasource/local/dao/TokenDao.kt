/*
 * Room access to TOKEN rows, adding only the primary-key lookup that CommonDao requires.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.TokenEntity

@Dao
interface TokenDao : CommonDao<TokenEntity> {
    @Query("SELECT * FROM TOKEN WHERE ID = :id")
    override fun getEntity(id: Long): TokenEntity?
}
