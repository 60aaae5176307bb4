package com.sylatix.compass.data.model.service.request

import o.getSuccess

/**
 * Each annotation string matches its property name today, but renaming a property leaves the
 * annotated string unchanged. All five fields are non-null.
 */
data class OnlineBlacklistRequest(
    @field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId") val aliasDeviceId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "rId") val rId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "programId") val programId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "consumerDeviceNumber") val consumerDeviceNumber: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "type") val type: String
)
