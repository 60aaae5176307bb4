/*
 * Describes a request to relay by method, URL and string payload, tagged with a cin and a device
 * alias.
 */
package o

import com.google.gson.annotations.SerializedName

/**
 * clientRequestId is written under the lowercase JSON key requestid.
 */
data class ServiceDeliveryRequest(
    @field:SerializedName("requestid")
    private val clientRequestId: String,
    @field:SerializedName("method")
    private val method: String,
    @field:SerializedName("payLoad")
    private val payLoad: String,
    @field:SerializedName("url")
    private val url: String,
    @field:SerializedName("cin")
    private val cin: String,
    @field:SerializedName("aliasDeviceId")
    private val aliasDeviceId: String
)
