/*
 * Holds one SVA operation: a unit, an Int amount and its operation type.
 */
package com.sylatix.compass.domain.models.svarequest

import com.sylatix.compass.domain.models.card.oneapi.SVAOperationTypeEntity

data class SVAOperation(
    val unit: String,
    val amount: Int,
    val operationType: SVAOperationTypeEntity
)
