package app

import com.google.gson.annotations.SerializedName
import o.AuxiliaryConfigDataResponse
import o.AuxiliaryConfigDataResponseBody

/** The request for one IT2 configuration's auxiliary data (ApiService.fetchAuxiliaryData). */
data class ConfigDeliverData(
    @SerializedName("configId") val config: String,
    @SerializedName("aliasDeviceId") val aliasDeviceId: String,
)

/** The auxiliary data (token and data) received for the configuration [configId]. */
fun toAuxiliaryConfigData(response: AuxiliaryConfigDataResponse, configId: String) =
    AuxiliaryConfigDataResponseBody(configId = configId, token = response.token, data = response.data)
