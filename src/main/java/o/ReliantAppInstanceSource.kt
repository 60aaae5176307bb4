package o

import java.security.PublicKey

/** The request for a reliant app instance: the reliant app's GUID and public key, and the app's id and version. */
typealias ReliantAppRequest = InstanceIdRequestModel

/** A fetched reliant app instance with its keys and programs. */
typealias ReliantAppInstance = InstanceIdResponseModel

/**
 * The reliant app instances: fetched from the cloud and stored, the per-GUID public keys, the
 * device alias and the stored instance by id.
 */
interface ReliantAppInstanceSource {
    suspend fun fetchReliantAppInstanceId(fragment: ReliantAppRequest): ApiResult<ReliantAppInstance>

    fun getPublicKey(reliantAppGuid: String): PublicKey?

    fun getEncodedDeviceAlias(): String

    fun getFeature(reliantAppInstanceId: String): Feature?
}
