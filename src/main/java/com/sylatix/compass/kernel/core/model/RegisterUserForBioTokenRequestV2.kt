package com.sylatix.compass.kernel.core.model

import com.sylatix.compass.base.OperationMode
import com.sylatix.compass.model.biometrictoken.Modality
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the serialized key on the backing field, so renaming a property keeps its
 * key.
 */
data class RegisterUserForBioTokenRequestV2(
    @field:SerializedName("reliantAppGuid")
    var reliantAppGuid: String? = null,

    @field:SerializedName("programId")
    var programId: String,

    @field:SerializedName("biometricConsentId")
    var biometricConsentId: String?,

    @field:SerializedName("modality")
    val modality: List<Modality>? = null,

    @field:SerializedName("encrypt")
    val encrypt: Boolean = false,

    @field:SerializedName("forcedModalityFlag")
    val forcedModalityFlag: Boolean = false,

    @field:SerializedName("operationMode")
    val operationMode: OperationMode = OperationMode.BEST_AVAILABLE
)
