/*
 * Groups one account's identifier, optional private and vault ids, auth value, biometric hashes,
 * cards and QR entries into one value.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.sylatix.compass.data.model.MetadataConsentsRIDPIIData
import com.sylatix.compass.data.model.ModalityNameHash
import o.AuthMethods as AuthToken
import o.CpQrEntity as CPQrDetailsEntity

data class CPAccountMetadataBioData(
    val accountIdentifier: String,
    val privateGuid: String?,
    val bioTokenVaultId: String?,
    val auth: AuthToken,
    val biometricData: List<ModalityNameHash>,
    val cpCardDetails: List<CPCardDataEntity>,
    val cpQrDetails: List<CPQrDetailsEntity>
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it stays null until
     * assigned.
     */
    var metadata: List<MetadataConsentsRIDPIIData>? = null
}
