package o

import android.util.Base64

/** Base64 text (no line breaks) for encrypted bytes, and back. */
object EncodingUtils {
    @JvmStatic
    fun encodeToString(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)

    /** The response converters' name for [encodeToString]. */
    @JvmStatic
    fun encode(data: ByteArray): String = encodeToString(data)
}
