/*
 * Request body that carries a cin and an alias device ID, with their JSON names set explicitly for
 * Gson.
 */
package o

import com.google.gson.annotations.SerializedName

data class AccessTokenRequest(
    @field:SerializedName("cin")
    private val cin: String,

    @field:SerializedName("aliasDeviceId")
    private val aliasDeviceId: String
)
