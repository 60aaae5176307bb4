package o

/**
 * Encrypts the kernel's stored content (database columns, files) with the content key. Text is
 * carried as Base64 of the encrypted bytes; [encrypt]/[decrypt] are the text forms that the data
 * sources use.
 */
interface ContentCryptoService {
    fun encryptContent(content: String): String

    fun decryptContent(content: String): String

    fun encryptAes(data: String): String

    fun decryptAes(data: String): String

    fun encryptData(data: ByteArray): ByteArray

    fun decryptData(data: ByteArray): ByteArray

    /**
     * [value] encrypted with the content key, as text. The data sources look rows up by the
     * encrypted value, so the same input gives the same output (the AES form, as BioUserDataService
     * uses for its GUID lookups).
     */
    fun encrypt(value: String): String = encryptAes(value)

    /** The clear text of [value], which [encrypt] produced. */
    fun decrypt(value: String): String = decryptAes(value)
}
