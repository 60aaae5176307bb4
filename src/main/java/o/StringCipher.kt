package o

/**
 * Cipher operations on strings and byte arrays.
 */
internal interface StringCipher {

    /**
     * Encrypt string.
     *
     * @param value string to encrypt
     * @return the String
     */
    fun encrypt(value: String): String

    /**
     * Encrypt byte array.
     *
     * @param value byte array to encrypt
     * @return the ByteArray
     */
    fun encrypt(value: ByteArray): ByteArray

    /**
     * Decrypt string.
     *
     * @param value string to decrypt
     * @return the String
     */
    fun decrypt(value: String): String

    /**
     * Decode string.
     *
     * @param value the value
     * @return the String
     */
    fun decode(value: String): String

    /** Unwrap string.
     *
     * @param format the format
     * @return the String
     */
    fun unwrap(format: String): String

    /**
     * Decrypt byte array.
     *
     * @param value byte array to decrypt
     * @return the ByteArray
     */
    fun decrypt(value: ByteArray): ByteArray
}
