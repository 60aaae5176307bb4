/*
 * Implements ConfigurationsRepository by passing each request to the remoteApiService that
 * RemoteApiDataSource holds. Its ApiResult comes back unchanged, with no mapping, caching or error
 * handling in this class.
 */
package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest

class RemoteApiDelegate(
    private val remoteApiDataSource: RemoteApiDataSource
) : ConfigurationsRepository {

    override suspend fun getConfigurations(request: ConfigurationsRequest): ApiResult<List<It2ConfigModel>> {
        return remoteApiDataSource.remoteApiService.fetchIt2Configurations(request)
    }

    override suspend fun fetchAuxiliaryData(request: app.ConfigDeliverData): ApiResult<AuxiliaryConfigDataResponse> {
        return remoteApiDataSource.remoteApiService.fetchAuxiliaryData(request)
    }
}
