package com.sylatix.core.data.model

import android.os.Build
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The device a record was made on, as the debug and search reports carry it; every field
 * defaults to what android.os.Build reports.
 */
@Serializable
data class DeviceMetadata(
    @SerialName("manufacturer") val manufacturer: String? = Build.MANUFACTURER,
    @SerialName("model") val model: String? = Build.MODEL,
    @SerialName("brand") val brand: String? = Build.BRAND,
    @SerialName("device") val device: String? = Build.DEVICE
)
