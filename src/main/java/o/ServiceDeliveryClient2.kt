/*
 * Implements the remote API client by forwarding each send call to the remote API service as a
 * DeleteSdRequest. The request also carries the identifier held in cin and the alias device id
 * from the stored device entity. cin must be set before any send call.
 */
package o

import com.galmevex.sec.core.GalmevexApiClient
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class ServiceDeliveryClient2(private val remoteApiDataSource: RemoteApiDataSource,
                             private val deviceConfigSource: IssuerName)
    : GalmevexApiClient {

    var cin: String? = null
    override fun send(param1: String?,
                      param2: GalmevexApiClient.HttpMethod?,
                      param3: String?,
                      param4: JsonObject?): Single<JsonObject> {

        // Fails early when cin is unset, which also makes the later cin!! hold.
        cin?: throw UnsupportedOperationException("CIN is not available.")

        Logger.debug("ServiceDeliveryApiClientImpl", "Service Deliver API call with params:" +
                    "\n{Param1: $param1, Param2: ${param2?.name}}, " +
                    "Param3: $param3, Param4: $param4")

        // param4 is passed before param3. A null param1, param3 or device entity becomes the text
        // "null", while a null param2 throws at the !!.
        return remoteApiDataSource.remoteApiService.execute(DeleteSdRequest(
                param1.toString(),
                param2?.name!!,
                param4.toString(),
                param3.toString(),
                cin!!,
                deviceConfigSource.dao.getEntity()?.aliasDeviceId.toString()))
    }
}
