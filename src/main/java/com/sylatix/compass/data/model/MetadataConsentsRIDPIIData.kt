/*
 * Program GUID plus optional biometric consent, RID and role, each defaulting to null.
 */
package com.sylatix.compass.data.model

import com.sylatix.compass.data.datasource.local.entity.ConsentEntity

data class MetadataConsentsRIDPIIData(
    val programGuid: String,
    val biometricConsent: ConsentEntity? = null,
    val rId: String? = null,
    val role: String? = null
)
