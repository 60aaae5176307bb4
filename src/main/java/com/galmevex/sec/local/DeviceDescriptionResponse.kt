package com.galmevex.sec.local

import com.galmevex.sec.local.models.DeviceDescription

/**
 * The device-info server's answer to GET /devices/{cin}.
 */
data class DeviceDescriptionResponse(val device: DeviceDescription?)
