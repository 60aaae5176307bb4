/*
 * programId and biometricConsentId have no defaults and must be passed. Data class equality
 * compares cpUserProfile by array reference, not by its contents.
 */
package com.sylatix.compass.kernel.core.model

import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality

data class CaptureBiometricRequestV2(
    var reliantAppGuid: String? = null,
    var programId: String,
    var biometricConsentId: String?,
    val modality: List<Modality>? = null,
    val forcedModalityFlag: Boolean = false,
    val formFactor: FormFactor? = null,
    val cpUserProfile: ByteArray? = null
)
