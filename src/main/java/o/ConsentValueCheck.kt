/*
 * Validator comparing the consent's programId with the expected one: a mismatch, including a null
 * consent, gives error 402, and a match gives an empty result.
 */
package o

class ConsentValueCheck(
    private val consent: ConsentModel?,
    private val programId: String
) : Validator {

    override fun validate(): ValidationResult {
        val consentValue = consent?.programId
        if (consentValue != programId) {
            return ValidationResult(402, "Consent value does not match")
        }

        return ValidationResult()
    }
}
