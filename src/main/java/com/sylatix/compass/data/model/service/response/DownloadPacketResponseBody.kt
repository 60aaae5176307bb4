/*
 * Holds a packet download reply that Gson fills from the JSON keys named in each SerializedName;
 * only globalManifest is declared nullable.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName
import o.GlobalManifest

data class DownloadPacketResponseBody(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("globalManifest")
    val globalManifest: GlobalManifest?,
    @field:SerializedName("profileData")
    val profileData: List<String>,
    @field:SerializedName("packetToDiscards")
    val packetToDiscards: List<String>
)
