package o

/**
 * A reliant app's request, sent over the messenger, to be registered with the kernel: its Compass
 * GUID and public key, and the calling app's id and version.
 */
data class RegisterDeviceRequest(
    val raGuid: String,
    val raPublicKey: String,
    val appId: String,
    val appVersionName: String,
    val appVersionCode: Int,
)
