package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest
import com.sylatix.compass.data.model.service.response.ConfigurationResults

/**
 * Both calls suspend and report their outcome through ApiResult.
 */
interface ConfigurationsRepository {
    suspend fun getConfigurations(configurationsRequest: ConfigurationsRequest): ApiResult<List<ConfigurationResults>>

    suspend fun personalizeApp(personalizeForApp: AppPersonalizationRequest): ApiResult<PersonalizationResult>
}
