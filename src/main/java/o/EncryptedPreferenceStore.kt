/*
 * Wraps SharedPreferences so that byte values are stored as strings. putBytes encodes the bytes
 * with byteUtil and then encrypts them with PreferenceCipher, and getBytes decrypts and then
 * decodes, in the reverse order. String and boolean entries pass straight through without the
 * cipher. Missing keys read as an empty string or false.
 */
package o

import android.content.SharedPreferences

internal class EncryptedPreferenceStore : PreferenceStore {
    private val prefs: SharedPreferences
    private val byteUtil: BytesCodec

    internal constructor(preferences: SharedPreferences, byteUtil: BytesCodec) {
        this.prefs = preferences
        this.byteUtil = byteUtil
    }

    override fun getString(key: String?): String {
        // The non-null default means a missing key yields the empty string.
        return prefs.getString(key, "")!!
    }

    public override fun getDecodedString(key: String): String {
        val decodedString = String(
                getBytes(key),
                Charsets.UTF_8)
        return decodedString
    }

    override fun getBytes(key: String): ByteArray {
        val encString = prefs.getString(key, "")!!
        val encryptor = PreferenceCipher
        // Decryption comes before decoding, reversing the order used in putBytes.
        val decodebytes = encryptor.decrypt(encString)
        val encryptedBytes = byteUtil.decode(decodebytes)
        return encryptedBytes
    }

    override fun getBoolean(id: String?): Boolean {
        return prefs.getBoolean(id, false)
    }

    override fun putBytes(key: String, value: ByteArray) {
        val encryptor = PreferenceCipher
        val clearBytes = byteUtil.encode(value)
        val cipherText = encryptor.encrypt(clearBytes)
        // apply commits the edit asynchronously, without waiting for the write.
        prefs.edit().putString(key, cipherText).apply()
    }

    public override fun putEncodedString(key: String, value: String) {
        putBytes(key, ByteArrayConverter.stringToBytes(value))
    }

    override fun putBoolean(id: String?, value: Boolean) {
        prefs.edit().putBoolean(id, value).apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    override fun putString(id: String?, value: String) {
        // The value is stored as given, without PreferenceCipher, so getString reads it back
        // unchanged.
        val cipherText = value
        prefs.edit().putString(id, cipherText).apply()
    }

    companion object
}
