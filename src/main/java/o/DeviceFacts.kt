package o

/**
 * The device and build facts the use cases read (DeviceFactsImpl): the device check, the
 * connection state, the build info, the device info and the app id.
 */
interface DeviceFacts {
    suspend fun valueOf(): Boolean

    fun values(): Boolean

    fun HWType(): BuildInfoModel

    fun ReaderException(): DeviceInfo2

    fun RemoteActionCompatParcelizer(): String
}
