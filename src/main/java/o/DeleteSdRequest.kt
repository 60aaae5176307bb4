package o

import com.google.gson.annotations.SerializedName

/** A service delivery call that the cloud passes on for the device's secure element (ServiceDeliveryClient2): the client id, the HTTP method, the body, the endpoint, the card's CIN and the device's alias id. */
data class DeleteSdRequest(
    @field:SerializedName("cid") val cid: String,
    @field:SerializedName("method") val method: String,
    @field:SerializedName("data") val data: String,
    @field:SerializedName("endpoint") val endpoint: String,
    @field:SerializedName("cin") val cin: String,
    @field:SerializedName("aliasDeviceId") val aliasDeviceId: String,
)
