/*
 * Open validator that fails with the caller's errorCode and a message prefixed by errorTitle when
 * the bytes are null or zero-length, and otherwise returns an empty result.
 */
package o

open class EmptyBytesCheck(
    private val bytes: ByteArray?,
    private val errorCode: Int,
    private val errorTitle: String
) : Validator {

    override fun validate(): ValidationResult {
        if (bytes == null || bytes.isEmpty()) {
            return ValidationResult(errorCode, "$errorTitle is null or empty.")
        }

        return ValidationResult()
    }
}
