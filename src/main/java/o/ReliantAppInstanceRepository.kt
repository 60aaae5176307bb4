package o

import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity
import com.sylatix.compass.data.model.service.response.ReliantAppInstanceResponseBody
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey

/**
 * Fetches a reliant app instance id, stores it locally and decodes the signed response. Code 601
 * means no local app info was found; 600 covers every other failure.
 */
class ReliantAppInstanceRepository constructor(
    private val remoteApiDataSource: RemoteApiDataSource,
    private val configDataSource: ConfigDataSource,
    private val instanceDataSource: AppInstanceDataSource,
    private val svaIntegrityKeyDataSource: SvaIntegrityKeyDataSource,
    private val appInfoDataSource: AppInfoDataSource,
) : ReliantAppInstanceSource {

    override suspend fun fetchReliantAppInstanceId(
        fragment: ReliantAppRequest,
    ): ApiResult<ReliantAppInstance> {
        return appInfoDataSource.getAppInfo(fragment.appId)?.let {
            val aliasDeviceId = configDataSource.deviceConfigurationDao.getEntity()?.aliasDeviceId.toString()
            val instanceIdRequest = ReliantAppInstanceIdRequestBody(
                aliasDeviceId,
                fragment.raGuid,
                it.appId,
                it.appValue
            )

            when (val result = remoteApiDataSource.getReliantAppInstance(instanceIdRequest)) {
                is ApiResult.Success -> {
                    PersonalizationLogger.info(
                        "ReliantAppInstanceIdRepositoryImpl",
                        "Fetch reliant app instance id API success"
                    )
                    storeInstance(result.data, fragment)
                }

                is ApiResult.Error -> {
                    PersonalizationLogger.info(
                        "ReliantAppInstanceIdRepositoryImpl",
                        "Fetch reliant app instance id API Fail"
                    )
                    ApiResult.Error(ApiError(600))
                }
            }
        } ?: run {
            ApiResult.Error(ApiError(601))
        }
    }

    private fun storeInstance(
        data: ReliantAppInstanceResponseBody?,
        fragment: ReliantAppRequest
    ): ApiResult<ReliantAppInstance> {
        if (data != null) {
            PersonalizationLogger.info(
                "ReliantAppInstanceIdRepositoryImpl",
                "delete the old instances if exists"
            )

            val appId = fragment.appId
            val raGuid = fragment.raGuid
            PersonalizationLogger.info("PublicKeyDataService", "delete the old instances if exists")
            // Old rows for this appId and raGuid are removed first, so the insert below replaces
            // them rather than adding to them.
            instanceDataSource.appInstanceDao.deleteEntriesOfApp(appId, raGuid)

            val instanceDetailEntity =
                AppInstanceDetailEntity(
                    appId = appId,
                    instanceId = data.reliantAppInstanceId,
                    value = fragment.encodedPublicKey,
                    raGuid = raGuid
                )

            // The row is stored before the key lookup and decoding, so it stays even when those
            // fail and 600 is returned.
            instanceDataSource.insert(instanceDetailEntity)

            PersonalizationLogger.info("ReliantAppInstanceIdRepositoryImpl", "inserted instance Id")
            val key = svaIntegrityKeyDataSource.keyProvider.getKey(JWT_KEY) ?: run {
                PersonalizationLogger.info("ReliantAppInstanceIdRepositoryImpl", "Fetching public key Fail")
                return ApiResult.Error(ApiError(600))
            }
            // Exceptions from getPublicKey, decoding, the !! and substring(0..15) are all turned
            // into 600. The substring takes the first 16 characters and throws when the alias is
            // shorter.
            return try {
                ApiResult.Success(
                    ReliantAppInstanceDecoder.decode(
                        data,
                        key,
                        configDataSource.deviceConfigurationDao.getEntity()?.maCompassGuid.toString(),
                        getPublicKey(fragment.raGuid),
                        configDataSource.deviceConfigurationDao.getEntity()!!.aliasDeviceId.substring(0..15)
                    )
                )
            } catch (ex: Exception) {
                // Log error and return decode error
                PersonalizationLogger.error(
                    "ReliantAppInstanceIdRepositoryImpl",
                    "Error in parsing response : ${ex.message.toString()}"
                )
                ApiResult.Error(ApiError(600))
            }
        } else {
            PersonalizationLogger.info(
                "ReliantAppInstanceIdRepositoryImpl",
                "Fetch reliant app instance id API Fail"
            )
            return ApiResult.Error(ApiError(600))
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    override fun getPublicKey(reliantAppGuid: String): PublicKey? {

        // The key for a raGuid is generated on first use and reused by later calls.
        if (svaIntegrityKeyDataSource.hasKey(reliantAppGuid).not()) {
            svaIntegrityKeyDataSource.generateKey(reliantAppGuid)
        }
        return svaIntegrityKeyDataSource.loadKey(reliantAppGuid)
    }

    override fun getEncodedDeviceAlias(): String {
        // Takes the first 16 characters of the alias. Unlike in storeInstance, a missing config or
        // a shorter alias throws to the caller.
        return configDataSource.deviceConfigurationDao.getEntity()!!.aliasDeviceId.substring(0..15)
    }

    /**
     * Returns null when no stored instance has this id.
     */
    override fun getFeature(reliantAppInstanceId: String): Feature? {
         return instanceDataSource.findByInstanceId(reliantAppInstanceId)?.let {
            return Feature(
                it.appId,
                it.value,
                it.raGuid,
                it.instanceId
            )
        }
    }

    companion object {
        private const val JWT_KEY = "JWT_KEY"
    }
}
