package o

/**
 * The device and build facts the use cases read (DeviceFactsImpl): the device check, the
 * connection state, the build info, the device info and the app id.
 */
interface DeviceFacts {
    suspend fun isDeviceSupported(): Boolean

    fun isConnected(): Boolean

    fun buildInfo(): BuildInfoModel

    fun deviceInfo(): DeviceInfo2

    fun appId(): String
}
