package com.sylatix.compass.kernel.core.model

import com.sylatix.compass.base.OperationMode
import com.sylatix.compass.model.biometrictoken.Modality
import o.JsonName

/**
 * Each JsonName fixes the serialized key on the backing field, so renaming a property keeps its
 * key.
 */
data class RegisterUserForBioTokenRequestV2(
    @field:JsonName("reliantAppGuid")
    var reliantAppGuid: String? = null,

    @field:JsonName("programId")
    var programId: String,

    @field:JsonName("biometricConsentId")
    var biometricConsentId: String?,

    @field:JsonName("modality")
    val modality: List<Modality>? = null,

    @field:JsonName("encrypt")
    val encrypt: Boolean = false,

    @field:JsonName("forcedModalityFlag")
    val forcedModalityFlag: Boolean = false,

    @field:JsonName("operationMode")
    val operationMode: OperationMode = OperationMode.BEST_AVAILABLE
)
