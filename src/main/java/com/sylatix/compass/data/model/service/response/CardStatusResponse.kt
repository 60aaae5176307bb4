/*
 * Wraps the list that Gson parses from the consumerDeviceId key into ConsumerIdsResponse entries.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName
import o.ConsumerIdsResponse

data class CardStatusResponse(
    @field:SerializedName("consumerDeviceId") val consumerDeviceId: List<ConsumerIdsResponse>
)
