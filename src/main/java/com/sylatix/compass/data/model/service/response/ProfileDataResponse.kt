/*
 * Holds the profile payload from a service response: account identifier, authentication method,
 * vault id, device metadata, consumer device cards, QR entries and an update flag. SerializedName
 * on each backing field fixes the JSON key, so "auth" and "consumerDeviceIds" land in differently
 * named properties.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.data.model.CPCardData
import o.AuthMethods as AuthMethod
import o.ExtraAraRuleRequest as ConsumerDeviceIdQr
import o.RemoteCPMetaDataEntity as DeviceMetadata

data class ProfileDataResponse(
    @field:SerializedName("accountIdentifier")
    val accountIdentifier: String,
    @field:SerializedName("auth")
    val profileAuthMethod: AuthMethod,
    @field:SerializedName("bioTokenVaultId")
    val bioTokenVaultId: String,
    @field:SerializedName("metadata")
    val metadata: List<DeviceMetadata>,
    @field:SerializedName("consumerDeviceIds")
    val consumerDeviceIdCards: List<CPCardData>,
    @field:SerializedName("consumerDeviceIdQrs")
    val consumerDeviceIdQrs: List<ConsumerDeviceIdQr>,
    @field:SerializedName("isUpdated")
    val isUpdated: Boolean,
)
