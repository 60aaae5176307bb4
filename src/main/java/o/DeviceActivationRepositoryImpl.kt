/*
 * Activates this device against the remote API and keeps the local record of that activation in a
 * DAO, secure storage and the Android account manager. A successful activateDevice call remembers
 * the credentials in memory, activate then turns them into a system account, and saveDevice stores
 * the returned ids and app secret. The activation checks read both the stored configuration row
 * and the account, so a device counts as activated only when both exist. clearDevice and
 * removeAccounts undo the two halves separately.
 */
package o

import android.accounts.Account
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity

class DeviceActivationRepositoryImpl(
    private val remoteApiDataSource: ApiService,
    private val deviceConfigDataSource: IssuerName,
    private val accountChecker: AccountChecker,
    private val inclusiveIdSdkAdapter: ServerDataSource
) : DeviceActivationRepository {

    /**
     * Device details and the account's email go into the request. The credential secret (the
     * activation code) is converted to a String.
     */
    override suspend fun activateDevice(
        deviceCredentials: DeviceCredentials,
        deviceInfo: DeviceProfile,
        activationAccount: common.EnvironmentInfo
    ): ApiResult<SdCreationAnswer> {

        // The secret is held as characters, and String(...) builds the activation code from them
        // for the request body.
        val result = remoteApiDataSource.activate(
            DeviceActivationRequestBody(
                deviceProfile = deviceInfo,
                deviceActivation = DeviceActivationRequest(
                    deviceCredentials.clientId, String(
                        deviceCredentials.secret
                    )
                )
            )
        )
        when (result) {
            is ApiResult.Success -> {
                // A success with null data is not passed on as success; it is turned into a
                // Failure with code 720 below.
                result.data?.let {
                    Logger.info(
                        TAG,
                        "activateDevice: Device activation successful"
                    )
                    // Only this in-memory field links activateDevice to activate, so activate must
                    // be called on this same instance after a successful call here.
                    activatedCredentials = deviceCredentials
                    return ApiResult.Success(it)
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
                // The API's own error is passed through unchanged, so callers see the remote
                // failure code rather than 720.
                return ApiResult.Failure(
                    error = result.error
                )
            }
        }
    }

    /**
     * Both the stored rows and the stored app secret are cleared, so neither keeps a stale device.
     */
    override fun clearDevice() {
        // The rows are deleted before the secret is blanked; the account manager entry is left for
        // removeAccounts.
        deviceConfigDataSource.dao.deleteAll()
        deviceConfigDataSource.secureStorageService.appSecret = ""
    }

    /**
     * The non-short-circuit or evaluates both checks every time; this is the exact negation of
     * isActivated.
     */
    override fun needsActivation(): Boolean =
        (deviceConfigDataSource.dao.getEntity() == null) or !accountChecker.hasAccount()

    /**
     * True only when a configuration row exists and an account of the configured type is present.
     */
    override fun isActivated(): Boolean =
        (deviceConfigDataSource.dao.getEntity() != null) and accountChecker.hasAccount()

    override fun removeAccounts() {
        with (accountChecker.accountManager) {
            val accounts = getAccountsByType(accountChecker.accountType)
            if (accounts.isNotEmpty()) {
                // Only the first account of the type is removed, and with null callback and
                // handler the result is not awaited.
                removeAccount(accounts[0], null, null, null)
            }
        }
    }

    /** The email and code of the last activation the cloud accepted; [activate] adds their account. */
    private var activatedCredentials: DeviceCredentials? = null

    override fun activate() {
        // Does nothing if no activation has succeeded in this instance; the account uses the
        // client id as its name and the secret as its password.
        activatedCredentials?.let {
            accountChecker.accountManager.addAccountExplicitly(
                Account(it.clientId, accountChecker.accountType), String(it.secret), null
            )
        }
    }

    override suspend fun checkRemoteStatus(): ApiResult<Boolean?> {
        return inclusiveIdSdkAdapter.checkAccess(false)
    }

    /**
     * The app secret goes only to the secure settings. The saved entity gets id 0 and a null last field.
     */
    override fun saveDevice(deviceInfo: SdCreationAnswer) {
        // Each !! throws if that field of the answer is null; the secret is written before the row
        // is inserted.
        deviceConfigDataSource.secureStorageService.appSecret = deviceInfo.appSecret!!
        deviceConfigDataSource.insert(
            DeviceConfigurationEntity(
                0L,
                deviceInfo.cpDeviceId!!,
                deviceInfo.aliasDeviceId!!,
                deviceInfo.maCompassGuid!!,
                null
            )
        )
    }

    companion object {
        private const val TAG = "DeviceActivationRepositoryImpl"
    }
}
