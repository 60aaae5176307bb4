package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest

/**
 * The configuration the activation downloads from the cloud API for the activated device (named by
 * its alias device id): its symmetric keys, and in SAM mock mode the mock SAM's keys, kept in the
 * secure settings.
 */
class ConfigurationDataRepositoryImpl(
    private val apiService: ApiService,
    private val secureSettings: SecureSettingsStore,
) : ConfigurationDataRepository {
    override suspend fun fetch(actionUrl: String): ApiResult<Unit> =
        when (val result = apiService.getConfigurations(ConfigurationsRequest(actionUrl))) {
            is ApiResult.Success -> {
                with(result.data) {
                    secureSettings.symmetricKey = symmetricKey
                    secureSettings.sharedSpaceSymmetricKey = programSpaceSymmetricKey
                    secureSettings.cpProfileSymmetricKey = encryptionKey
                    secureSettings.cpProfileDataIntegritySymmetricKey = dataIntegrityKey
                    secureSettings.passcodeHashSymmetricKey = passcodeKey
                    secureSettings.loggingSymmetricKey = logEncryptionKey
                }
                ApiResult.Success(Unit)
            }
            is ApiResult.Failure -> result
        }

    override suspend fun downloadSamKeys(passCode: String): ApiResult<Unit> =
        when (val result = apiService.downloadSamMockKeys(ConfigurationsRequest(passCode))) {
            is ApiResult.Success -> {
                secureSettings.samMockKeys = result.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Failure -> result
        }
}
