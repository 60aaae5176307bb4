/*
 * Checks the app, instance and version through a freshly obtained verifier on a background
 * dispatcher, and returns the status code that ErrorMapper derives using the error config.
 */
package core

import kotlinx.coroutines.withContext

class FetchStatusCode(
    private val compassApi: ApiService,
    private val appId: String,
    private val instanceId: String,
    private val versionCode: String
) {

    suspend fun fetch(): Int =
        withContext(compassApi.dispatchers().background()) {
            ErrorMapper.map(
                compassApi.appVerifierProvider().get()
                    .verify(appId, instanceId, versionCode),
                compassApi.errorConfig()
            ).statusCode
        }
}
