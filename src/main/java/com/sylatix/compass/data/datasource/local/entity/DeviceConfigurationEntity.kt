/*
 * Holds one device's identifiers; id defaults to 0 and only deviceInstanceID may be null.
 */
package com.sylatix.compass.data.datasource.local.entity

data class DeviceConfigurationEntity (
    var id: Long = 0,
    var cpDeviceId : String,
    var aliasDeviceId: String,
    var maCompassGuid: String,
    var deviceInstanceID: String?,
)
