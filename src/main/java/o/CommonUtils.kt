package o

/** How the remote data sources write a failed call's error into the log: its code and its message. */
object CommonUtils {
    fun toLogMessage(error: AppError): String = "code=${error.code()}, message=${error.message()}"

    /** The length a two-byte, big-endian header holds (0 to 65535), as LengthCodec writes it. */
    fun bytesToLength(bytes: ByteArray): Int = ((bytes[0].toInt() and 0xff) shl 8) or (bytes[1].toInt() and 0xff)

    /** The arrays one after another, in list order. */
    fun concat(list: List<ByteArray>): ByteArray = list.fold(ByteArray(0)) { acc, bytes -> acc + bytes }
}
