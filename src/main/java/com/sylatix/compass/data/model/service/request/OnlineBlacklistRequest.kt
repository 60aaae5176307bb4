/*
 * Holds five string fields that Gson maps to JSON keys with the same names as the properties.
 */
package com.sylatix.compass.data.model.service.request

import com.google.gson.annotations.SerializedName


data class OnlineBlacklistRequest(
    @field:SerializedName("aliasDeviceId") val aliasDeviceId: String,
    @field:SerializedName("rId") val rId: String,
    @field:SerializedName("programId") val programId: String,
    @field:SerializedName("consumerDeviceNumber") val consumerDeviceNumber: String,
    @field:SerializedName("type") val type: String
)
