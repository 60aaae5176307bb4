package o

import android.util.Base64

/** Base64 (no line breaks) text for the bytes kept in the encrypted preferences. */
class PreferenceBundle : BytesCodec {
    override fun encode(value: ByteArray): String = Base64.encodeToString(value, Base64.NO_WRAP)

    override fun decode(value: String): ByteArray = Base64.decode(value, Base64.NO_WRAP)
}
