package o

import com.google.gson.annotations.SerializedName

/**
 * Data class representing configuration data.
 *
 * @param id The unique identifier of the configuration data.
 * @param configId The identifier of the configuration.
 * @param token The token associated with the configuration.
 * @param data The actual configuration data in string format.
 */
data class AuxiliaryConfigDataResponseBody constructor(
    @SerializedName("id")
    private var id: Long = 0,

    @SerializedName("configId")
    val configId: String,

    @SerializedName("token")
    val token: String,

    @SerializedName("data")
    val data: String
)
