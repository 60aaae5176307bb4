/*
 * Holds one biometric hash with its vendor and modality; hashId defaults to null.
 */
package com.sylatix.compass.data.datasource.local.entity

data class LocalBioDataEntity(
    var hashId: Long? = null,
    var vendor: String,
    var modality: String,
    var hash: ByteArray,
    var guid: String,
    var bioTokenVaultId: String
)
