/*
 * Plain data holder for an account record, with auth typed by AuthMethods under the alias
 * AuthInfo.
 */
package com.sylatix.compass.data.datasource.local.entity

import o.AuthMethods as AuthInfo

/**
 * privateGUID and bioTokenVaultId may be null, and only packetId and auth can be reassigned.
 */
data class CPAccountEntity(
    val id: Long,
    val accountIdentifier: String,
    val privateGUID: String?,
    val bioTokenVaultId: String?,
    var packetId: String,
    var auth: AuthInfo
)
