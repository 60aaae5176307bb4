/*
 * Request body that carries only the device alias, under the JSON key aliasDeviceId.
 */
package o

import com.google.gson.annotations.SerializedName

data class ProgramConfigurationRequest(
    @field:SerializedName("aliasDeviceId")
    private val aliasDeviceId: String,
)
