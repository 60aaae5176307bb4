/*
 * Declares a text-to-bytes conversion, its bytes-to-text inverse, which may throw key and
 * parameter exceptions, and a string-to-string mapping.
 */
package o

import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException

interface GoogleSignInAccount {
    fun ReaderException(text: String): ByteArray
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class, InvalidParameterSpecException::class)
    fun ReaderException(encrypted: ByteArray): String
    fun valueOf(text:String): String
}
