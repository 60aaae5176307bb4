/*
 * Immutable record tying a remote id and part number to modality, vendor, guid and group.
 */
package com.sylatix.compass.data.datasource.local.entity

data class IdMappingEntity(
    val id: Long = 0,
    val remoteId: Int = 0,
    val partNumber: Int = 0,
    val modality: String,
    val vendor: String,
    val guid: String,
    val groupId: String
)
