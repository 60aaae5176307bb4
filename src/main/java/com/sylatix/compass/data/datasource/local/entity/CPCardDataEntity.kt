/*
 * Pairs a consumer device id and number with a card status, all read-only.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.sylatix.compass.domain.models.card.CardStatusEntity

data class CPCardDataEntity(
    val consumerDeviceId: String,
    val consumerDeviceNumber: String,
    val cardStatus: CardStatusEntity
)
