/*
 * Declares data-source contracts for identification, blacklist and personalization calls, each
 * answering with an ApiResult. It also holds a settings-store wrapper and a repository that turns
 * a remote deliver call into a Flow. In the repository, a success emits exactly one value and an
 * error becomes an exception thrown to whoever collects the flow.
 */
package app

import com.sylatix.compass.data.model.service.request.OnlineBlacklistRequest
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import o.ApiResult
import o.BlacklistFormFactorResponse2
import o.InternalNetworkError
import o.OnlineIdentificationRequestBody
import o.RemoteApiDataSource
import o.SecureSettingsStore

interface IdentificationDataSource {

    suspend fun fetchIdentification(onlineIdentificationRequestBody: OnlineIdentificationRequestBody?): ApiResult<OnlineIdentificationResponse>?

    class LocalDataSource(val storage: SecureSettingsStore)

    interface BlacklistDataSource {
        suspend fun fetchBlacklist(onlineBlacklistRequest: OnlineBlacklistRequest?): ApiResult<BlacklistFormFactorResponse2>
    }

    interface PersonalizationDataSource {
        suspend fun read(createSdAndPersonalizeRequestBody: CreateSdAndPersonalizeRequestBody?): ApiResult<StatusResponse>
    }

    class ReportPacketRepository(
        private val remoteApiDataSource: RemoteApiDataSource
    ) {
        // Emits the delivered response, or throws the error of a failed call
        fun deliverPerso(reportPacketBody: DeliverPersoRequest): Flow<ReportPacketResponse> = flow {
            // The remote call runs only when the flow is collected, and every new collection
            // repeats it.
            val result = remoteApiDataSource.deliverPerso(reportPacketBody)
            if (result is ApiResult.Error) {
                val apiError = result.error as InternalNetworkError
                // The original throwable is rethrown when there is one; otherwise an IOException
                // carries the error's message.
                throw apiError.throwable ?: IOException(apiError.message())
            } else if (result is ApiResult.Success) {
                // Null data throws instead of emitting, and a result that is neither Error nor
                // Success completes the flow with no value.
                val value = result.data ?: throw NullPointerException()
                emit(value)
            }
        }
    }
}
