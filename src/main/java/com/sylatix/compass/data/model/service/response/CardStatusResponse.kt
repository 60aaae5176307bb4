package com.sylatix.compass.data.model.service.response

import o.ConsumerIdsResponse
import o.getSuccess

/**
 * consumerDeviceId holds a list of ConsumerIdsResponse despite its singular name, and may be
 * empty.
 */
data class CardStatusResponse(
    @field:getSuccess(RemoteActionCompatParcelizer = "consumerDeviceId") val consumerDeviceId: List<ConsumerIdsResponse>
)
