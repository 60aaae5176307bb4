/*
 * Gson request body pairing an optional device profile with an optional activation request; either
 * may be null.
 */
package o

import com.google.gson.annotations.SerializedName

data class DeviceActivationRequestBody(@field:SerializedName("deviceProfile") val deviceProfile: DeviceProfile?,
    @field:SerializedName("deviceActivation") val deviceActivation : DeviceActivationRequest?)
