/*
 * Describes a card tied to an account; only status can be reassigned, while id and passcodeStatus
 * default to 0 and false.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.sylatix.compass.domain.models.card.CardStatusEntity

data class CPCardEntity(
    val id: Int = 0,

    val consumerDeviceId: String,
    val consumerDeviceNumber: String,
    var status: CardStatusEntity,
    val accountIdentifier: String,
    val passcodeStatus: Boolean = false
)
