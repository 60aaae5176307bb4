/*
 * Holds a remote account's identifier, credentials and optional token vault id, plus three mutable
 * lists assigned after construction.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.sylatix.compass.data.model.CPCardData
import o.AuthMethods as AuthCredentials
import o.ExtraAraRuleRequest
import o.RemoteCPMetaDataEntity as SamsungDevice

data class RemoteCPAccountEntity(
    val id: Long = 0,
    val accountIdentifier: String,
    var bioTokenVaultId: String?,
    var auth: AuthCredentials
) {
    /**
     * Body lists start empty and stay out of equality, and copy() resets them to empty.
     */
    var metadata: List<SamsungDevice> = listOf()

    var consumerDeviceIdCards: List<CPCardData> = listOf()

    var consumerDeviceIdQrs: List<ExtraAraRuleRequest> = listOf()
}
