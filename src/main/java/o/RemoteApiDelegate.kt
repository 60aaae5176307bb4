package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest

/**
 * Each call passes its request unchanged to fetch and returns that Result as is.
 */
class RemoteApiDelegate(
    private val remoteApiDataSource: RemoteApiDataSource
) : ConfigurationsRepository {

    override suspend fun getConfigurations(request: ConfigurationsRequest): Result<List<Configuration>> {
        return remoteApiDataSource.fetch(request)
    }

    override suspend fun sdAndPersonalizeForApp(request: SdAndPersonalizeForAppRequest): Result<PersonalizationResult> {
        return remoteApiDataSource.fetch(request)
    }
}
