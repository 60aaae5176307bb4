/*
 * Downloads device configuration as an AliasRepository: the IT2 configuration is fetched first,
 * then the configuration data for the given URL, and only after both succeed is the device
 * activated. A failure at either step stops the chain, is logged, resets device activation and is
 * returned to the caller unchanged.
 */
package app

import common.IT2ConfigurationRepository
import o.ApiResult
import o.ConfigurationDataRepository
import o.DeviceActivationRepository
import o.ErrorFormatter

class DeviceConfigurationDownloadUseCase(
    private val configurationDataRepository: ConfigurationDataRepository,
    private val deviceActivationRepository: DeviceActivationRepository,
    private val iT2ConfigurationRepository: IT2ConfigurationRepository
) : o.AliasRepository {
    // Fetches the IT2 configuration, then the configuration data, and activates the device only if both succeed.
    override suspend fun fetchAlias(actionUrl: String): ApiResult<Unit> {
        val t2Result = this.iT2ConfigurationRepository.fetchConfiguration()
        if (t2Result is ApiResult.Failure) {
            this.logFailure(t2Result)
            return t2Result
        } else {
            // Runs only after the IT2 fetch succeeded; actionUrl is used solely here.
            val dataResult = this.configurationDataRepository.fetch(actionUrl)
            return if (dataResult is ApiResult.Failure) {
                this.logFailure(dataResult)
                dataResult
            } else {
                this.deviceActivationRepository.activate()
                ApiResult.Success(Unit)
            }
        }
    }

    /**
     * Both failure paths go through here, so each failed download also calls reset() on the
     * activation repository.
     */
    private fun logFailure(failure: ApiResult.Failure) {
        Logger.error(
            "DeviceConfigurationDownloadUseCase",
            "configuration download failed " + ErrorFormatter.format(failure.error)
        )
        this.deviceActivationRepository.reset()
    }
}
