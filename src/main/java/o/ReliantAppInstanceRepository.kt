/*
 * Fetches a reliant app instance from the remote API, stores it locally, and decodes the response
 * into a ReliantAppInstance. fetchReliantAppInstanceId needs the app's signature and the config
 * entity's alias device id to build the request. On success it hands off to storeInstance, which
 * replaces the stored row for the app and raGuid pair. storeInstance then decodes the response
 * with the JWT_KEY public key and a per-raGuid key from getPublicKey. Failures become
 * ApiResult.Error, code 601 when no signature exists and 600 otherwise.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity
import com.sylatix.compass.data.model.service.response.ReliantAppInstanceResponseBody
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey

/**
 * The config entity from configDataSource.dao supplies both the alias device id and maCompassGuid,
 * and it is read again on each use rather than cached.
 */
class ReliantAppInstanceRepository constructor(
    private val remoteApiDataSource: RemoteApiDataSource,
    private val configDataSource: IssuerName,
    private val instanceDataSource: AppInstanceDetailRepository,
    private val svaIntegrityKeyDataSource: WebSocketMessage.SvaDataIntegrityKeyManager,
    private val appInfoDataSource: AppInfoDataSource,
) : ReliantAppInstanceSource {

    override suspend fun fetchReliantAppInstanceId(
        fragment: ReliantAppRequest,
    ): ApiResult<ReliantAppInstance> {
        // With no signature for the app id nothing is sent and the result is error 601; the
        // signature's package name and certificate go into the request.
        return appInfoDataSource.getSignature(fragment.appId)?.let {
            val aliasDeviceId = configDataSource.dao.getEntity()?.aliasDeviceId.toString()
            val instanceIdRequest = ReliantAppInstanceIdRequestBody(
                aliasDeviceId,
                fragment.raGuid,
                it.packageName,
                it.certificate
            )

            // Only a Success reaches storeInstance; any remote Error becomes code 600, and its
            // original detail is dropped.
            when (val result = remoteApiDataSource.getReliantAppInstance(instanceIdRequest)) {
                is ApiResult.Success -> {
                    Logger.info(
                        "ReliantAppInstanceIdRepositoryImpl",
                        "Fetch reliant app instance id API success"
                    )
                    storeInstance(result.data, fragment)
                }

                is ApiResult.Error -> {
                    Logger.info(
                        "ReliantAppInstanceIdRepositoryImpl",
                        "Fetch reliant app instance id API Fail"
                    )
                    ApiResult.Error(ValidationResult(600))
                }
            }
        } ?: run {
            ApiResult.Error(ValidationResult(601))
        }
    }

    private fun storeInstance(
        data: ReliantAppInstanceResponseBody?,
        fragment: ReliantAppRequest
    ): ApiResult<ReliantAppInstance> {
        // A successful call with a null body gets the same error 600 as a failed call.
        if (data != null) {
            Logger.info(
                "ReliantAppInstanceIdRepositoryImpl",
                "delete the old instances if exists"
            )

            val appId = fragment.appId
            val raGuid = fragment.raGuid
            Logger.info("PublicKeyDataService", "delete the old instances if exists")
            // Removes earlier rows for this appId and raGuid pair before the new row is inserted.
            instanceDataSource.dao.deleteEntriesOfApp(appId, raGuid)

            val instanceDetailEntity =
                AppInstanceDetailEntity(
                    appId = appId,
                    instanceId = data.reliantAppInstanceId,
                    value = fragment.encodedPublicKey,
                    raGuid = raGuid
                )

            // The row keeps the caller's encoded public key as value, and it stays stored even if
            // the key lookup or decoding below fails.
            instanceDataSource.insert(instanceDetailEntity)

            Logger.info("ReliantAppInstanceIdRepositoryImpl", "inserted instance Id")
            // Decoding needs the JWT_KEY public key; if it is absent this returns 600 without
            // undoing the insert.
            val key = svaIntegrityKeyDataSource.keyManager.getPublicKey(JWT_KEY) ?: run {
                Logger.info("ReliantAppInstanceIdRepositoryImpl", "Fetching public key Fail")
                return ApiResult.Error(ValidationResult(600))
            }
            // Any exception in here becomes error 600, including the !! on the config entity and
            // an alias shorter than 16 characters; substring(0..15) is an inclusive range, so a
            // 20-character alias yields its first 16.
            return try {
                ApiResult.Success(
                    ReliantAppInstanceDecoder.decode(
                        data,
                        key,
                        configDataSource.dao.getEntity()?.maCompassGuid.toString(),
                        getPublicKey(fragment.raGuid),
                        configDataSource.dao.getEntity()!!.aliasDeviceId.substring(0..15)
                    )
                )
            } catch (ex: Exception) {
                // Log error and return decode error
                Logger.error(
                    "ReliantAppInstanceIdRepositoryImpl",
                    "Error in parsing response : ${ex.message.toString()}"
                )
                ApiResult.Error(ValidationResult(600))
            }
        } else {
            Logger.info(
                "ReliantAppInstanceIdRepositoryImpl",
                "Fetch reliant app instance id API Fail"
            )
            return ApiResult.Error(ValidationResult(600))
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * Creates the key for this guid on first use; later calls find it through hasKey and skip
     * creation.
     */
    override fun getPublicKey(reliantAppGuid: String): PublicKey? {

        if (svaIntegrityKeyDataSource.hasKey(reliantAppGuid).not()) {
            svaIntegrityKeyDataSource.createKey(reliantAppGuid)
        }
        return svaIntegrityKeyDataSource.getPublicKey(reliantAppGuid)
    }

    override fun getEncodedDeviceAlias(): String {
        // Takes the same 16-character prefix given to the decoder, but with no try here: a missing
        // config entity or an alias under 16 characters throws to the caller.
        return configDataSource.dao.getEntity()!!.aliasDeviceId.substring(0..15)
    }

    override fun getFeature(reliantAppInstanceId: String): Feature? {
         // Returns null when no row matches the instance id; otherwise copies the row's fields
         // into a Feature.
         return instanceDataSource.getByInstanceId(reliantAppInstanceId)?.let {
            return Feature(
                it.appId,
                it.value,
                it.raGuid,
                it.instanceId
            )
        }
    }

    companion object {
        /**
         * Alias looked up in svaIntegrityKeyDataSource.keyManager for the key that decodes
         * responses.
         */
        private const val JWT_KEY = "JWT_KEY"
    }
}
