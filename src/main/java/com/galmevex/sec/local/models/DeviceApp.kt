/*
 * Pairs an application identifier string with its status value.
 */
package com.galmevex.sec.local.models

data class DeviceApp(
    val appId: String,
    val status: DeviceAppStatus
)
