package o

import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity

class DeviceActivationRepositoryImpl(
    private val remoteApiDataSource: RemoteApiDataSource,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val accountChecker: AccountChecker,
    private val inclusiveIdSdkAdapter: ServerDataSource
) : DeviceActivationRepository {

    /**
     * Device details and the account name go into the request. The credential secret is converted
     * to a String for the key pair.
     */
    override suspend fun activateDevice(
        deviceCredentials: DeviceCredentials,
        deviceInfo: DeviceInfo,
        activationAccount: ActivationAccount
    ): ApiResult<DeviceInfo2> {

        val result = remoteApiDataSource.activate(
            ActivationPayload(
                activationRequest = ActivationRequest(
                    deviceSerial = deviceInfo.serialNumber,
                    manufacturer = deviceInfo.manufacturer,
                    model = deviceInfo.model,
                    osVersion = deviceInfo.osVersion,
                    accountName = activationAccount.accountName
                ),
                deviceKeyPair = DeviceKeyPair(
                    deviceCredentials.clientId, String(
                        deviceCredentials.secret
                    )
                )
            )
        )
        when (result) {
            is ApiResult.Success -> {
                // A success with a null body becomes a Failure with code 720, not a Success.
                result.value?.let {
                    Logger.info(
                        TAG,
                        "activateDevice: Device activation successful"
                    )
                    return ApiResult.Success(
                        DeviceInfo2(
                            deviceId = it.deviceId,
                            deviceName = it.deviceName,
                            publicKey = it.publicKey,
                            secret = it.secret
                        )
                    )
                }

                Logger.info(
                    TAG,
                    "activateDevice: Response with null data"
                )
                return ApiResult.Failure(
                    ValidationResult(
                        720
                    )
                )
            }

            is ApiResult.Failure -> {
                Logger.info(
                    TAG,
                    "activateDevice: Api Error"
                )
                // The remote error is passed through unchanged.
                return ApiResult.Failure(
                    error = result.error
                )
            }
        }
    }

    /**
     * Both the stored rows and the in-memory cache are cleared, so neither keeps a stale device.
     */
    override fun clearDevice() {
        deviceConfigDataSource.deviceConfigDao.deleteAll()
        deviceConfigDataSource.deviceConfigCache.clearCache()
    }

    /**
     * Uses the non-short-circuit or, so both sides are always evaluated. The result is always the
     * negation of isActivated.
     */
    override fun needsActivation(): Boolean =
        (deviceConfigDataSource.deviceConfigDao.getEntity() == null) or !accountChecker.hasAccount()

    override fun isActivated(): Boolean =
        (deviceConfigDataSource.deviceConfigDao.getEntity() != null) and accountChecker.hasAccount()

    /**
     * Only the first account of this type is removed. With no callback or handler, the returned
     * future is ignored.
     */
    override fun removeAccounts() {
        with (accountChecker.accountManager) {
            val accounts = getAccountsByType(accountChecker.accountType)
            if (accounts.isNotEmpty()) {
                removeAccount(accounts[0], null, null, null)
            }
        }
    }

    override suspend fun checkRemoteStatus(): ApiResult<Boolean?> {
        return inclusiveIdSdkAdapter.checkAccess(false)
    }

    /**
     * The device name goes only to the cache. The saved entity gets id 0 and a null last field.
     */
    override fun saveDevice(deviceInfo: DeviceInfo2) {
        deviceConfigDataSource.deviceConfigCache.cacheDeviceName(deviceInfo.deviceName)
        deviceConfigDataSource.saveConfig(
            DeviceConfigurationEntity(
                0L,
                deviceInfo.publicKey,
                deviceInfo.secret,
                deviceInfo.deviceId,
                null
            )
        )
    }

    companion object {
        private const val TAG = "DeviceActivationRepositoryImpl"
    }
}
