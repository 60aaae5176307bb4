package com.sylatix.compass.data.model.service.response

import o.JsonField

/**
 * Status is non-null and limited to the two PacketResponseStatus values.
 */
data class PacketResponseBody(
    @field:JsonField("packetId")
    val packetId: String,
    @field:JsonField("status")
    val status: PacketResponseStatus
)
