package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest
import com.sylatix.compass.data.model.service.response.ConfigurationResults

/**
 * Each call passes its request unchanged to fetch and returns that Result as is.
 */
class RemoteApiDelegate(
    private val remoteApiDataSource: RemoteApiDataSource
) : ConfigurationsRepository {

    override suspend fun getConfigurations(request: ConfigurationsRequest): ApiResult<List<ConfigurationResults>> {
        return remoteApiDataSource.getConfigurations(request)
    }

    override suspend fun personalizeApp(request: AppPersonalizationRequest): ApiResult<PersonalizationResult> {
        return remoteApiDataSource.createSdAndPersonalizeForApp(request)
    }
}
