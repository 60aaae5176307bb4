package o

/**
 * Both parts are nullable, so a request may carry either one alone.
 */
data class DeviceActivationRequestBody(@field:getSuccess(RemoteActionCompatParcelizer = "deviceProfile") val deviceProfile: DeviceProfile?,
    @field:getSuccess(RemoteActionCompatParcelizer = "deviceActivation") val deviceActivation : DeviceActivationRequest?)
