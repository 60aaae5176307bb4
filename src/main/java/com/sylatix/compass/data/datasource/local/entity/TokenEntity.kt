/*
 * Room entity for the token table, with one row per token; an id of 0 lets Room generate the key
 * on insert, and createdAt defaults to when the object is built.
 */
package com.sylatix.compass.data.datasource.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import o.Converters
import com.sylatix.compass.domain.models.token.TokenType
import java.time.OffsetDateTime

/**
 * The rId index is not unique, so several tokens may share one rId.
 */
@Entity(
    tableName = "token",
    indices = [Index(value = ["rId"])],
)
/**
 * Converters is registered for this entity's list and timestamp fields.
 */
@TypeConverters(Converters::class)
data class TokenEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val programId: String,
    val reliantAppGuid: String?,
    val rId: String,
    val deviceId: String,
    val matchFound: Boolean? = null,
    val modalityTypes: List<String>,
    val type: TokenType,
    val createdAt: OffsetDateTime = OffsetDateTime.now(),
)
