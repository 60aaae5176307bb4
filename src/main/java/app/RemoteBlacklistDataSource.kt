package app

import com.sylatix.compass.data.model.service.request.OnlineBlacklistRequest
import o.ApiResult

class RemoteBlacklistDataSource(
    private val remoteApiDataSource: RemoteApiDataSource
) : IdentificationDataSource.BlacklistDataSource {
    override suspend fun fetchBlacklist(onlineBlacklistRequest: OnlineBlacklistRequest?): ApiResult<BlacklistFormFactorResponse2> {
        return try {
            remoteApiDataSource.fetchBlacklist(onlineBlacklistRequest)
        } catch (e: Exception) {
            Logger.error("RemoteBlacklistDataSourceImpl", e.message)
            ApiResult.Error(ValidationResult(1101, e.message ?: "Network Error"))
        }
    }

    companion object
}
