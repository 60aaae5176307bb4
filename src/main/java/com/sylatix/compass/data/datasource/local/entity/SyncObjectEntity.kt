/*
 * Records a sync object's type and processing state, which starts as non-processed with no failure
 * reason or processed time.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType
import java.time.OffsetDateTime

data class SyncObjectEntity(
    val id: Long,
    val status: SyncObjectStatus = SyncObjectStatus.NON_PROCESSED,
    val type: SyncObjectType,
    val lastProcessingFailureReason: String? = null,
    val createdAt: OffsetDateTime = OffsetDateTime.now(),
    val processedAt: OffsetDateTime? = null
)
