/*
 * Pairs a packet id with its SUCCESS or FAILED status, both read by Gson from the named JSON keys.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName


data class PacketResponseBody(
    @field:SerializedName("packetId")
    val packetId: String,
    @field:SerializedName("status")
    val status: PacketResponseStatus
)
