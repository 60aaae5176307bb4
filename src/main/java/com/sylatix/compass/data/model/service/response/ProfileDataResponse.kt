package com.sylatix.compass.data.model.service.response

import com.sylatix.compass.data.model.CPCardData
import common.AuthMethod
import common.ConsumerDeviceIdQr
import common.DeviceMetadata
import common.FieldName

/**
 * Wire keys come from FieldName, not property names. "auth" fills profileAuthMethod and
 * "consumerDeviceIds" fills consumerDeviceIdCards, so renaming these properties keeps the mapping.
 */
data class ProfileDataResponse(
    @field:FieldName("accountIdentifier")
    val accountIdentifier: String,
    @field:FieldName("auth")
    val profileAuthMethod: AuthMethod,
    @field:FieldName("bioTokenVaultId")
    val bioTokenVaultId: String,
    @field:FieldName("metadata")
    val metadata: List<DeviceMetadata>,
    @field:FieldName("consumerDeviceIds")
    val consumerDeviceIdCards: List<CPCardData>,
    @field:FieldName("consumerDeviceIdQrs")
    val consumerDeviceIdQrs: List<ConsumerDeviceIdQr>,
    @field:FieldName("isUpdated")
    val isUpdated: Boolean,
)
