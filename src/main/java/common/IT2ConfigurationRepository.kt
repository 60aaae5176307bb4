package common

import o.ApiResult

/** Fetches the IT2 SDK configuration from the server and stores it. */
interface IT2ConfigurationRepository {
    suspend fun fetchConfiguration(): ApiResult<Unit>
}
