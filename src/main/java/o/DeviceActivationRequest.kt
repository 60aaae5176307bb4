package o

/**
 * The activation code may be null; the email id is always required.
 */
data class DeviceActivationRequest(@field:getSuccess(RemoteActionCompatParcelizer = "emailId") val emailId: String,
                                   @field:getSuccess(RemoteActionCompatParcelizer = "deviceActivationCode") val deviceActivationCode: String?)
