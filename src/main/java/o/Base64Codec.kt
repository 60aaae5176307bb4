/*
 * Thin wrappers around android.util.Base64, each fixing one flag: NO_WRAP for the plain pairs,
 * URL_SAFE for the URL pairs and DEFAULT for decodeDefault. The methods keep no state. The ones
 * marked @JvmStatic can be called from Java as static methods.
 */
package o

import android.util.Base64

object Base64Codec {
    @JvmStatic
    fun encodeToStringNoWrap(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    @JvmStatic
    fun encodeNoWrap(byteArray: ByteArray): ByteArray {
        return Base64.encode(byteArray, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decodeNoWrap(encodedString: String): ByteArray {
        return Base64.decode(encodedString, Base64.NO_WRAP)
    }

    @JvmStatic
    fun encodeToStringUrlSafe(data: ByteArray): String {
        // URL_SAFE alone keeps the default line wrapping and padding, so this output can contain
        // newlines, unlike the NO_WRAP encoders.
        return Base64.encodeToString(data, Base64.URL_SAFE)
    }

    fun encode(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }
    fun decode(encodedString: String) : ByteArray {
        return Base64.decode(encodedString, Base64.NO_WRAP)
    }
    fun encodeUrlSafe(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.URL_SAFE)
    }

    @JvmStatic
    fun decodeUrlSafe(encodedString: String?): ByteArray {
        return Base64.decode(encodedString, Base64.URL_SAFE)
    }

    @JvmStatic
    fun decodeDefault(encodedString: String): ByteArray {
        return Base64.decode(encodedString, Base64.DEFAULT)
    }
}
