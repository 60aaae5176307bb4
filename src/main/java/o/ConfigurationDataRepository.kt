package o

/**
 * The configuration the activation downloads from the cloud for the activated device (named by the
 * alias device id the activation returned, which the callers pass under other names): the device's
 * configuration data (fetch) and, in SAM mock mode, the mock SAM's keys.
 */
interface ConfigurationDataRepository {
    suspend fun fetch(actionUrl: String): ApiResult<Unit>

    suspend fun downloadSamKeys(passCode: String): ApiResult<Unit>
}
