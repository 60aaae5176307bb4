package o

/**
 * The configuration the activation downloads from the cloud: the device's configuration data
 * (fetch) and, in SAM mock mode, the SAM keys released with the activation code.
 */
interface ConfigurationDataRepository {
    suspend fun fetch(actionUrl: String): ApiResult<Unit>

    suspend fun downloadSamKeys(passCode: String): ApiResult<Unit>
}
