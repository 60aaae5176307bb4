package common

/**
 * Validates the reliant app guid.
 */
class ReliantAppGuidValidator(private val raGuid: String?) : Validator {

    /**
     * Whitespace-only guids fail too, since isNullOrBlank covers blank strings; every other value
     * gets the no-argument result.
     */
    override fun validate(): ValidationResult = if (raGuid.isNullOrBlank())
        ValidationResult(200, "Reliant app guid is invalid.")
    else
        ValidationResult()

    /**
     * Validates the relationship id.
     */
    class RelationshipIdValidator(private val rId: String?) : Validator {

        // Uses the same code 200 as the guid check, so only the message tells the two failures
        // apart.
        override fun validate(): ValidationResult =
                if (rId.isNullOrBlank()) ValidationResult(
                        200,
                        "Relationship Id is null or empty"
                )
                else ValidationResult()
    }

    /**
     * Validates that a value is not null or blank, reporting the given error code and title otherwise.
     */
    class NotBlankValidator(
            private val strValue: String?,
            private val errorCode: Int,
            private val errorTitle: String
    ) : Validator {

        override fun validate(): ValidationResult {
            return if (strValue.isNullOrBlank()) {
                // With errorTitle "Role" the message reads "Role is Null or Empty".
                ValidationResult(errorCode, "$errorTitle is Null or Empty")
            } else {
                ValidationResult()
            }
        }
    }
}
