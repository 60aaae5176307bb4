package o

/**
 * The device and build facts the use cases read (GoogleSignInOptions): the device check, the
 * connection state, the device info and the user agent.
 */
interface GooglePlayServicesManifestException {
    suspend fun valueOf(): Boolean

    fun values(): Boolean

    fun ReaderException(): DeviceInfo2

    fun RemoteActionCompatParcelizer(): String
}
