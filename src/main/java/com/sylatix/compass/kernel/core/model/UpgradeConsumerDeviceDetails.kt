/*
 * Immutable holder of account ids, program id, auth method and biometric data; privateGuid, pin
 * and reCapturedBioDataModel default to null.
 */
package com.sylatix.compass.kernel.core.model

import com.sylatix.compass.data.model.BioDataModel
import common.AuthMethodModel

data class UpgradeConsumerDeviceDetails(
    val rId: String,
    val cpAccountId: String,
    val privateGuid: String? = null,
    val programId: String,
    val pin: String? = null,
    val authMethodModel: AuthMethodModel,
    val bioDataModel: BioDataModel,
    val reCapturedBioDataModel: BioDataModel? = null
)
