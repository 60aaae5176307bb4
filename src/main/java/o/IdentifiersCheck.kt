package o

/**
 * Checks that the identifiers exist
 */
class IdentifiersCheck(private val data: Any?) : RequestCheck {

    /**
     * Status function to check data of identifiers
     */
    override fun status() = if (data == null) {
        // Any non-null value passes, even an empty one.
        ValidationResult(errorCode = 200, errorMessage = "Identifiers does not exist")
    } else ValidationResult()
}
