package o

/**
 * The kernel's secure settings, kept encrypted in the "vault" preferences: the app secret and
 * access token, the symmetric keys it receives at activation (data, shared-space per reliant
 * app, CP profile, profile integrity, passcode hash, consumer-device counter, logging), the SAM
 * mock keys, the blocked-device flag, the kernel-update status and the log-upload token.
 */
interface SecureSettingsStore {
    var appSecret: String
    var galmevexAccessToken: String
    var symmetricKey: String
    var sharedSpaceSymmetricKey: String

    fun setSharedSpaceKey(data: String, reliantAppGuid: String)

    fun getSharedSpaceKey(reliantAppGuid: String): String

    var samMockKeys: SamMockKeysResponse
    var cpProfileSymmetricKey: String
    var cpProfileDataIntegritySymmetricKey: String
    var passcodeHashSymmetricKey: String
    var consumerDeviceCounterKey: String
    var isDeviceBlocked: Boolean
    var cpkUpdateStatus: String
    var loggingSymmetricKey: String
    var uploadLogFileTokenKey: String

    /** The device's secret from its activation (the app secret), which the content key is derived from. */
    fun getDeviceKey(): String = appSecret

    /** The data symmetric key from activation, which the bio-token cipher's key is derived from. */
    fun keyMaterial(): String = symmetricKey
}
