/*
 * Delegates secure-element status, personalization, provisioning and CIN lookup to
 * serviceDeliveryAdapterInterface, and gets access tokens through remoteApiDataSource.
 * Construction gives the adapter a ServiceDeliveryClient2 built from the remote data source and
 * deviceConfigSource. Most failures come back as ApiResult.Failure with a ValidationResult code
 * rather than as exceptions, and fetchAccessToken also stores a received token in session.
 */
package o

import com.sylatix.compass.domain.models.DeviceSEState
import com.sylatix.compass.sam.sdk.SAMStateException
import o.Logger as AppLog

/**
 * Repository implementation for Service Delivery use-case.
 */
class DeviceSeRepository(
    private val samAdapterInterface: PersoStatus.Succeeded,
    private val serviceDeliveryAdapterInterface: DeviceSeStateSource,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val deviceConfigSource: IssuerName,
    private val session: SecureSettingsStore?,
    private val buildConfigModel: BuildConfigModel,
) : ServiceDeliveryRepository {
    init {
        // This runs once per instance, so the adapter holds the client before any of the
        // delegating methods below can be called.
        serviceDeliveryAdapterInterface.initProvisionApiClient(ServiceDeliveryClient2(remoteApiDataSource, deviceConfigSource))
    }

    override suspend fun getSeStatus(): ApiResult<DeviceSEState> = serviceDeliveryAdapterInterface.checkPersonalizationStatus()

    override suspend fun personalize(): ApiResult<DeviceSEState> = serviceDeliveryAdapterInterface.personalize(buildConfigModel)

    override suspend fun provision(): ApiResult<DeviceSEState> =
        try {
            try {
                // read() is the same call SamRepository.shutdown makes; any exception from it is
                // only logged, so provisioning still goes ahead.
                samAdapterInterface.read()
            } catch (e: Exception) {
                AppLog.error(TAG, "SAM already shutdown", e)
            }
            serviceDeliveryAdapterInterface.deliverProvisioning(buildConfigModel.samAppId)
        } catch (e: SAMStateException) {
            AppLog.error(TAG, "SAM Exception", e)
            ApiResult.Failure(ValidationResult(901))
        }

    override suspend fun fetchCin(): ApiResult<String> = serviceDeliveryAdapterInterface.fetchCin()

    override suspend fun fetchAccessToken(alias: String): ApiResult<String> {
        // With no stored entity or no aliasDeviceId, the method returns 806 and makes no network
        // call.
        val aliasDeviceId = deviceConfigSource.dao.getEntity()?.aliasDeviceId
            ?: return ApiResult.Failure(ValidationResult(806))

        return when (val aliasResult = remoteApiDataSource.getAccessToken(AccessTokenRequest(alias, aliasDeviceId))) {
            is ApiResult.Success -> {
                // A Success with null data also maps to 806, so every failure result from this
                // method carries the same code.
                aliasResult.data?.let {
                    // The token is written to session before it is returned; the !! throws if
                    // session is null.
                    session!!.galmevexAccessToken = it.accessToken
                    ApiResult.Success(it.accessToken)
                } ?: ApiResult.Failure(ValidationResult(806))
            }

            is ApiResult.Failure -> {
                ApiResult.Failure(ValidationResult(806))
            }
        }
    }

    companion object {
        private const val TAG = "ServiceDeliveryRepositoryImpl"
    }
}
