/*
 * Holds a device alias and a kernel version string, which takes a fixed default when a caller
 * omits it.
 */
package com.sylatix.compass.data.model.service.request

data class ConfigurationsRequest(
    val aliasDeviceId: String,
    val kernelVersion: String = "2.6.6"
)
