package com.galmevex.sec.local

import com.galmevex.sec.local.models.DeviceApp

/**
 * The device-info server's answer to GET /devices/{cin}/apps.
 */
data class InstalledAppsResponse(val apps: List<DeviceApp> = emptyList())
