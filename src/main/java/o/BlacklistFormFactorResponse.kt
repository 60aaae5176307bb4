package o

import com.google.gson.annotations.SerializedName

/**
 * Model class representing the response on adding a blacklist form factor request.
 * @property consumerDeviceId Helps to identify the form factor as assigned by the server.
 * @property consumerDeviceNumber It is the main identifier of the device provided by user.
 * @property status Defines the state of the added blacklisted form factor.
 * @property type Defines the type of the added blacklisted form factor, it represents type in string form.
 */
data class BlacklistFormFactorResponse(
    @SerializedName("cardSerialNumber")
    var consumerDeviceId: String,

    @SerializedName("consumerDeviceNumber")
    var consumerDeviceNumber: String,

    @SerializedName("status")
    private var status: String,

    @SerializedName("type")
    private var type: String
)
