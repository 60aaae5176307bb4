/*
 * Fetches device configurations and their auxiliary data from a remote source and stores them
 * locally. fetchConfiguration reads the stored alias device ID, requests the configuration list,
 * then calls fetchAuxiliaryConfigs for one auxiliary request per configuration. Both DAOs are
 * written only when every step succeeds and the two lists are non-empty and the same length. Every
 * failure returns the same ApiResult.Error carrying ErrorInfo(100).
 */
package app

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest
import o.ApiResult
import o.AuxiliaryConfigDataEntity
import o.BuildInfoDataSource
import o.ConfigurationsRepository
import o.DataConfigurationsEntity
import o.DataConfigurationsSource
import o.DeviceConfigDataSource
import o.WebSocketManager

/**
 * Implementation of [IT2ConfigurationRepository]
 * Fetches data from remote data source and store the data in local data source
 *
 * @property deviceConfigDataSource [DeviceConfigDataSource]
 * @property dataConfigurationsSource [DeviceAppStatus]
 * @property it2ConfigRemoteDataSource [ConfigurationsRepository]
 * @property auxiliaryConfigDataSource [WebSocketManager]
 * @property buildInfoDataSource[BuildInfoDataSource]
 */
class IT2ConfigurationRepositoryImpl(
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val it2ConfigRemoteDataSource: ConfigurationsRepository,
    private val dataConfigurationsSource: DataConfigurationsSource,
    private val auxiliaryConfigDataSource: WebSocketManager,
    private val buildInfoDataSource: BuildInfoDataSource
) : common.IT2ConfigurationRepository {

    override suspend fun fetchConfiguration(): ApiResult<Unit> {
        val cozmoDeviceConfig = deviceConfigDataSource.deviceConfigDao.getEntity()
        // toString on a nullable value gives the text "null" when the entity or its alias is
        // missing, so that literal is rejected along with the empty string.
        val aliasDeviceId = cozmoDeviceConfig?.aliasDeviceId.toString()

        if (aliasDeviceId.isEmpty() || aliasDeviceId == "null") {
            Logger.i(TAG, "AliasDeviceId is empty or null")
            return ApiResult.Error(ErrorInfo(100))
        }

        val request = ConfigurationsRequest(
            aliasDeviceId = aliasDeviceId,
            kernelVersion = buildInfoDataSource.getSdkVersion()
        )
        val configResponse = it2ConfigRemoteDataSource.getConfigurations(request)
        // The else branch returns from syncConfigurations inside run, so after this when
        // configResponse is known to be ApiResult.Success and its data can be read.
        when (configResponse) {
            is ApiResult.Success -> Logger.i(TAG, "Configuration fetched successfully")
            else -> Logger.i(TAG, "Error in fetching configuration").run {
                return ApiResult.Error(
                    ErrorInfo(100)
                )
            }
        }
        // A null payload becomes an empty list and is rejected by the next check, just like an
        // empty response.
        val retrofitList = configResponse.data.orEmpty()

        if (retrofitList.isNullOrEmpty()) {
            Logger.d(TAG, "IT2 Configuration is empty ")
            return ApiResult.Error(
                ErrorInfo(100)
            )
        }
        val configDeliverData = retrofitList.map {
            ConfigDeliverData(it.configId, aliasDeviceId)
        }
        val auxConfigResponse = fetchAuxiliaryConfigs(configDeliverData)
        when (auxConfigResponse) {
            is ApiResult.Success -> Logger.i(
                TAG,
                "Auxiliary data fetched successfully"
            )

            else -> Logger.i(TAG, "Error in fetching auxiliary data").run {
                return ApiResult.Error(
                    ErrorInfo(100)
                )
            }
        }
        val auxConfigList = auxConfigResponse.data

        // fetchAuxiliaryConfigs skips successes without data, so its list can be shorter; for
        // example, 3 configurations with 2 auxiliary entries go to the error branch and nothing is
        // stored.
        if (!auxConfigList.isNullOrEmpty() && retrofitList.size == auxConfigList.size) {
            dataConfigurationsSource.dao.insertAll(retrofitList.map {
                DataConfigurationsEntity(
                    modality = it.modality.orEmpty(),
                    vendor = it.vendor.orEmpty(),
                    it2Config = it
                )
            })

            // Token and data pass through contentCryptoService.encrypt before storage, while
            // configId is kept as received; they take the place of those a download stored before.
            auxiliaryConfigDataSource.auxiliaryConfigDataDao.replaceAll(
                auxConfigList.map {
                    AuxiliaryConfigDataEntity(
                        configId = it.configId,
                        token = auxiliaryConfigDataSource.contentCryptoService.encrypt(it.token),
                        data = auxiliaryConfigDataSource.contentCryptoService.encrypt(it.data)
                    )
                }
            )
        } else {
            // The apply block returns from syncConfigurations after logging, so the success return
            // is reached only after both inserts ran.
            Logger.i(
                TAG,
                "IT2 Configuration inconsistency. Data Config Size: ${retrofitList.size} " +
                        " Aux Config Size ${auxConfigList.orEmpty().size}"
            ).apply {
                return ApiResult.Error(
                    ErrorInfo(100)
                )
            }
        }
        return ApiResult.Success(Unit)
    }

    /**
     * Requests run one after another and stop at the first ApiResult.Error, which is returned
     * unchanged; other results and successes without data add nothing.
     */
    private suspend fun fetchAuxiliaryConfigs(
        configDeliverData: List<ConfigDeliverData>
    ): ApiResult<List<AuxiliaryConfigData>> {
        val auxiliaryResponses = mutableListOf<AuxiliaryConfigData>()

        configDeliverData.forEach { data ->
            when (val auxResponse = it2ConfigRemoteDataSource.fetchAuxiliaryData(data)) {
                is ApiResult.Success -> {
                    auxResponse.data?.let {
                        Logger.d(TAG, "Auxiliary Data result :  ${auxResponse.data}")
                        // Each response is converted together with the config it was requested
                        // for.
                        auxiliaryResponses.add(toAuxiliaryConfigData(it, data.config))
                    }
                }

                //  Encountered error, Return Error
                is ApiResult.Failure -> return auxResponse
            }
        }

        // Reached only when no request failed; the list may still be empty or shorter than the
        // input.
        return ApiResult.Success(auxiliaryResponses)

    }

    companion object {
        private const val TAG = "IT2ConfigurationRepositoryImpl"
    }
}
