package com.sylatix.compass.data.model.service.response

import o.GlobalManifest
import o.JsonField

/**
 * globalManifest is the only nullable field; id and both lists are always non-null.
 */
data class DownloadPacketResponseBody(
    @field:JsonField("id")
    val id: String,
    @field:JsonField("globalManifest")
    val globalManifest: GlobalManifest?,
    @field:JsonField("profileData")
    val profileData: List<String>,
    @field:JsonField("packetToDiscards")
    val packetToDiscards: List<String>
)
