package o

/**
 * Provide [bioToken] input for the following inheritances
 * [String]
 * [ByteArray]
 *
 * If it fails to validate, returns a [ValidationResult] with code 200 and the
 * description "BioDataToken is null or empty".
 *
 * */
internal class BioTokenValidator(private val bioToken: Any?) : InputValidator {
    override fun validate(): ValidationResult {
        // Only a non-empty String or ByteArray passes. Null, empty and any other type share code
        // 200 and one message.
        return when (bioToken) {
            null -> ValidationResult(
                200,
                "BioDataToken is null or empty"
            )
            is String -> when {
                bioToken.isEmpty() -> ValidationResult(
                    200,
                    "BioDataToken is null or empty"
                )
                else -> ValidationResult()
            }
            is ByteArray -> when {
                bioToken.isEmpty() -> ValidationResult(
                    200,
                    "BioDataToken is null or empty"
                )
                else -> ValidationResult()
            }
            else -> ValidationResult(
                200,
                "BioDataToken is null or empty"
            )
        }
    }
}
