package o

import android.util.Base64

object Base64Codec {
    fun encode(data: ByteArray): String {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }
    fun decode(encodedString: String) : ByteArray {
        return Base64.decode(encodedString, Base64.NO_WRAP)
    }
    fun encodeUrlSafe(data: ByteArray): String {
        // URL_SAFE alone keeps padding and line breaks, unlike encode.
        return Base64.encodeToString(data, Base64.URL_SAFE)
    }

    fun decodeUrlSafe(encodedString: String?): ByteArray {
        return Base64.decode(encodedString, Base64.URL_SAFE)
    }
}
