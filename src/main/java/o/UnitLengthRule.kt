/*
 * Validates a unit string: blank, or longer than two characters such as "kgs", gives code 200;
 * otherwise a default ErrorInfo.
 */
package o

class UnitLengthRule(private val unit: String) : Validator {
    override fun validate(): ErrorInfo =
        when {
            unit.isBlank() -> ErrorInfo(200, "Unit must not be empty")
            unit.length > 2 -> ErrorInfo(200, "Unit Length should be less than or equal to 2")
            else -> ErrorInfo()
        }
}
