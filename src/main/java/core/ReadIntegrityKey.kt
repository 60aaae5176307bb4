/*
 * Reads the data integrity key for a request from the service's integrity key repository on a
 * background dispatcher. A successful result is returned exactly as the repository gave it. A
 * failure becomes a response whose error code is the status code ErrorMapper derives from the
 * error using the service's error config.
 */
package core

import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse
import kotlinx.coroutines.withContext
import o.ApiResult as Result2

class ReadIntegrityKey(
    private val compassApi: ApiService,
    private val svaDataIntegrityKeyRequest: SVADataIntegrityKeyRequest
) {

    suspend fun read(): SVADataIntegrityKeyResponse =
        withContext(compassApi.dispatchers().background()) {
            when (
                val result =
                    compassApi.dependencies()
                        .integrityKeyRepository
                        .value.fetchDataIntegrityKey(svaDataIntegrityKeyRequest)
            ) {
                is Result2.Success ->
                    result.data
                is Result2.Failure ->
                    // Only the error code is set; the other fields keep their defaults
                    SVADataIntegrityKeyResponse(
                        errorCode = ErrorMapper.map(
                            result.error,
                            compassApi.errorConfig()
                        )
                            .statusCode
                    )
            }
        }
}
