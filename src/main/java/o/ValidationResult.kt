package o

/**
 * The outcome of a validation step: code 0 means the check passed; any other code names the
 * failure, with an optional message. Two results with the same code and message are equal.
 */
open class ValidationResult @JvmOverloads constructor(
    errorCode: Int = 0,
    errorMessage: String? = null,
) : AppError {

    override val code: Int = errorCode

    override val message: String? = errorMessage

    override val errorCode: Int
        get() = code

    override val errorMessage: String?
        get() = message

    override fun code(): Int = code

    override fun message(): String? = message

    /** This result as a failed [ApiResult]. */
    fun toErrorResult(): ApiResult<Nothing> = ApiResult.Failure(this)

    override fun equals(other: Any?): Boolean =
        other is ValidationResult && other.code == code && other.message == message

    override fun hashCode(): Int = 31 * code + (message?.hashCode() ?: 0)

    override fun toString(): String = "ValidationResult(code=$code, message=$message)"

    companion object {
        /** The same code as [result], with [message] in place of its message. */
        @JvmStatic
        fun withMessage(result: ValidationResult, message: String?): ValidationResult =
            ValidationResult(result.code, message)
    }
}
