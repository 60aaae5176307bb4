package app

import com.google.gson.annotations.SerializedName
import o.AuxiliaryConfigDataEntity
import o.AuxiliaryConfigDataResponse

/** The request for one IT2 configuration's auxiliary data: the configuration and the device's alias id. */
data class ConfigDeliverData(
    @field:SerializedName("configId")
    val config: String?,
    @field:SerializedName("aliasDeviceId")
    val aliasDeviceId: String
)

/** One configuration's auxiliary data as the IT2 repository stores it (auxiliary_data row). */
typealias AuxiliaryConfigData = AuxiliaryConfigDataEntity

/** The server's auxiliary data for [configId], as the row the repository stores. */
fun toAuxiliaryConfigData(response: AuxiliaryConfigDataResponse, configId: String?): AuxiliaryConfigData =
    AuxiliaryConfigDataEntity(configId.orEmpty(), response.token, response.data)
