/*
 * Holds six named key strings in one data class, compared by value.
 */
package o

data class CPSymmetricKey(
    val symmetricKey: String,
    val programSpaceSymmetricKey: String,
    val encryptionKey: String,
    val dataIntegrityKey: String,
    val passcodeKey: String,
    val logEncryptionKey: String,
)
