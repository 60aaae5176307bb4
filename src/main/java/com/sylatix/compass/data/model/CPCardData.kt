/*
 * Groups a consumer device's id and number with its card status.
 */
package com.sylatix.compass.data.model

import com.sylatix.compass.domain.models.card.CardStatusEntity

data class CPCardData(
    var consumerDeviceId: String,
    var consumerDeviceNumber: String,
    var cardStatus: CardStatusEntity
)
