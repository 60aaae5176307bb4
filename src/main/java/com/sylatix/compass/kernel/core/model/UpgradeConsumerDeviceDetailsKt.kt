/*
 * Two extension functions form a chain: a CpUserProfile becomes UpgradeConsumerDeviceDetails, and
 * those details become a CardProfileRequestEntity once a consumer device id is supplied.
 */
@file:JvmName("UpgradeConsumerDeviceDetailsKt")

package com.sylatix.compass.kernel.core.model

import com.sylatix.compass.domain.models.card.CardStatusEntity
import common.AuthMethodSummary
import common.authMethodModel
import common.bioData
import common.CardProfileRequestEntity
import common.CpUserProfile
import common.map
import common.toFields
import common.unwrap

/**
 * The caller supplies the program GUID and PIN, and reCapturedBioDataModel keeps its null default.
 */
fun CpUserProfile.toUpgradeConsumerDeviceDetails(
    programGuid: String,
    pin: String?
): UpgradeConsumerDeviceDetails = UpgradeConsumerDeviceDetails(
    rId = this.rId,
    cpAccountId = this.cpAccountId,
    privateGuid = this.privateGuid,
    programId = programGuid,
    pin = pin,
    authMethodModel = this.authMethodModel,
    bioDataModel = bioData.unwrap().map(this.privateGuid),
)

/**
 * The card status is always ACTIVE, the single rId becomes a one-element list, and
 * AuthMethodSummary always gets 1 as its first argument.
 */
fun UpgradeConsumerDeviceDetails.toCardProfileEntity(consumerDeviceId: String) =
    CardProfileRequestEntity(
        accountId = cpAccountId,
        userId = privateGuid,
        cardStatus = CardStatusEntity.ACTIVE,
        hybridDeviceId = consumerDeviceId,
        consumerAppReliantIds = listOf(rId),
        authMethodSummary = AuthMethodSummary(1, authMethodModel.toFields())
    )
