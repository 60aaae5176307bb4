/*
 * Declares suspending calls that fetch configuration lists and auxiliary configuration data, each
 * wrapped in an ApiResult.
 */
package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest

interface ConfigurationsRepository {
    suspend fun getConfigurations(configurationsRequest: ConfigurationsRequest): ApiResult<List<It2ConfigModel>>

    suspend fun fetchAuxiliaryData(personalizeForApp: app.ConfigDeliverData): ApiResult<AuxiliaryConfigDataResponse>
}
