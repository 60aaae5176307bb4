/*
 * Converts RSA public keys between PublicKey objects and Base64 text holding their X.509 encoding.
 * getKey and encodeToString work as a pair over the same RSA KeyFactory and the same
 * Base64.DEFAULT flags.
 */
package com.sylatix.compass.jwt

import android.util.Base64
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object CompassEncodedKeySpec {
    const val TAG = "CompassEncodedKeySpec"
    const val ALGORITHM = "RSA"

    fun getKey(key: String): PublicKey? {
        try {
            val bytes = key.toByteArray(Charsets.UTF_8)
            val keyBytes = Base64.decode(bytes, Base64.DEFAULT)
            // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure, not a bare RSA
            // key, or generatePublic throws.
            val keySpec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance(ALGORITHM)
            return keyFactory.generatePublic(keySpec)
        } catch (e: Exception) {
            e.message!!
            return null
        }
    }

    fun encodeToString(key: PublicKey?): String? {
        try {
            val keyFactory = KeyFactory.getInstance(ALGORITHM)
            // The RSA factory is asked for the key's X.509 form, and a key it cannot represent
            // raises InvalidKeySpecException.
            val x509Spec: X509EncodedKeySpec = keyFactory.getKeySpec(key, X509EncodedKeySpec::class.java)
            // With DEFAULT, the output has a line break after every 76 characters plus a trailing
            // newline.
            return Base64.encodeToString(x509Spec.encoded, Base64.DEFAULT)
        } catch (e: InvalidKeySpecException) {
            e.message!!
        } catch (e: NoSuchAlgorithmException) {
            e.message!!
        }
        return null
    }
}
