/*
 * Decides whether the device is provisioned: a stored alias device id must exist, and a device
 * instance id plus four symmetric keys must be available locally. Anything missing is fetched from
 * the remote API and saved. isProvisioned sets aliasDeviceId, which both fetch helpers read for
 * their requests, so it must run before them. Network, null-response and exception failures are
 * logged and come back as false rather than being thrown.
 */
package o

import com.sylatix.compass.data.model.service.request.ConfigurationsRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DeviceConfigRepository(
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val remoteApiDataSource: RemoteApiDataSource
):ProvisioningChecker {

    /**
     * Set only in isProvisioned; reading it before that call throws because the property is
     * lateinit.
     */
    private lateinit var aliasDeviceId : String


    override suspend fun isProvisioned(): Boolean {
        var mobileDeviceInfoEntity = deviceConfigDataSource.localDataSource.getEntity()
        // A missing entity or alias becomes the literal text "null" through toString, which is why
        // the next check rejects "null" as well as an empty string.
        aliasDeviceId = mobileDeviceInfoEntity?.aliasDeviceId.toString()
        return if(aliasDeviceId.isNotEmpty() && !aliasDeviceId.equals("null")) {
            // Both lookups run in parallel; provisioning succeeds only if both do
            coroutineScope {
                val deviceInstanceIdResult = async { fetchDeviceInstanceId() }
                val symmetricKeysResult = async { fetchSymmetricKeys() }
                // Both results are awaited even when the first is false, so a key fetch that has
                // already started still finishes and saves its keys.
                deviceInstanceIdResult.await() && symmetricKeysResult.await()
            }
        }
        else{
            false
        }
    }

    private suspend fun fetchDeviceInstanceId(): Boolean {
        return try {
            val entity = deviceConfigDataSource.localDataSource.getEntity()
            // A non-blank local instance id returns true at once, with no network call.
            if (!entity?.deviceInstanceID.isNullOrBlank()) {
                return true
            }
            when (val result = remoteApiDataSource.getAdditionalData(AdditionalDataRequest(aliasDeviceId))) {
                is ApiResult.Success -> {
                    val response = result.data
                    if (response != null) {
                        // The fetched instance id is saved together with the alias id used to
                        // request it.
                        deviceConfigDataSource.localDataSource.updateDeviceInstanceId(response.instanceId, aliasDeviceId)
                        return true
                    }
                    AppLogger.error(TAG, "additionalDataResponse is null")
                }
                is ApiResult.Failure -> AppLogger.error(TAG, result.error.message())
            }
            // Reached when the call succeeded with a null body or when it failed.
            false
        } catch (e: Exception) {
            AppLogger.exception(TAG, "Failure exception while fetching device instance id", e)
            false
        }
    }

    private suspend fun fetchSymmetricKeys(): Boolean {
        return try {
            // All four keys must be non-blank to skip the request. If any one is blank, the
            // request runs and all four are overwritten with the response.
            if (deviceConfigDataSource.keyDataSource.getEncryptionKey().isNotBlank()
                && deviceConfigDataSource.keyDataSource.getDataIntegrityKey().isNotBlank()
                && deviceConfigDataSource.keyDataSource.getPasscodeKey().isNotBlank()
                && deviceConfigDataSource.keyDataSource.getLogEncryptionKey().isNotBlank()) {
                return true
            }
            when (val result = remoteApiDataSource.fetchSymmetricKey(ConfigurationsRequest(aliasDeviceId))) {
                is ApiResult.Success -> {
                    val response = result.data
                    if (response != null) {
                        deviceConfigDataSource.keyDataSource.saveEncryptionKey(response.encryptionKey)
                        deviceConfigDataSource.keyDataSource.saveDataIntegrityKey(response.dataIntegrityKey)
                        deviceConfigDataSource.keyDataSource.savePasscodeKey(response.passcodeKey)
                        deviceConfigDataSource.keyDataSource.saveLogEncryptionKey(response.logEncryptionKey)
                        return true
                    }
                    AppLogger.error(TAG, "symmetricKeyResponse is null")
                }
                is ApiResult.Failure -> AppLogger.error(TAG, result.error.message())
            }
            false
        } catch (e: Exception) {
            AppLogger.exception(TAG, "Failure exception while fetching symmetric keys", e)
            false
        }
    }

    companion object {
        private const val TAG = "AdditionalDataRepositoryImpl"
    }
}
