/*
 * Implements the blacklist contract by forwarding to the remote API. Any exception other than
 * coroutine cancellation is turned into an error result with code 1101, so callers get an
 * ApiResult rather than an exception.
 */
package app

import com.sylatix.compass.data.model.service.request.OnlineBlacklistRequest
import o.ApiResult
import o.BlacklistFormFactorResponse2
import o.Logger
import o.RemoteApiDataSource
import o.ValidationResult
import kotlin.coroutines.cancellation.CancellationException

class RemoteBlacklistDataSource(
    private val remoteApiDataSource: RemoteApiDataSource
) : IdentificationDataSource.BlacklistDataSource {
    override suspend fun fetchBlacklist(onlineBlacklistRequest: OnlineBlacklistRequest?): ApiResult<BlacklistFormFactorResponse2> {
        return try {
            // A null request throws here and is caught below, becoming the same error result as a
            // failed call.
            remoteApiDataSource.getBlacklistFormFactor(onlineBlacklistRequest!!)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it still reaches the coroutine machinery.
            throw e
        } catch (e: Exception) {
            Logger.error("RemoteBlacklistDataSourceImpl", e.message)
            // "Network Error" is used when the exception has no message.
            ApiResult.Error(ValidationResult(1101, e.message ?: "Network Error"))
        }
    }

    companion object
}
