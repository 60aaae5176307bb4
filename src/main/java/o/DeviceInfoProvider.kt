package o

/**
 * What the kernel reads about the device: its Android id, manufacturer, model, brand and Android
 * release, whether it passes the device check, and whether it has removable external storage.
 */
interface DeviceInfoProvider {
    fun androidId(): String

    fun manufacturer(): String

    fun model(): String

    fun brand(): String

    fun release(): String

    suspend fun isSupported(): Boolean

    fun hasExternalStorageDirs(): Boolean

    /** The device's name, "<manufacturer> <model>". */
    fun getDeviceName(): String = "${manufacturer()} ${model()}"
}
