package o

/**
 * A failed cloud API call: the HTTP status and message of the reply, the parsed error body, and
 * the exception that ended the call when it ended in one ([details]).
 */
class ApiErrorImpl @JvmOverloads constructor(
    val statusCode: Int,
    override val message: String = "",
    val errorBody: Any? = null,
    val details: Throwable? = null,
) : AppError {
    override fun code(): Int = statusCode

    override fun message(): String = message

    /** [details] as the packet and report uploads read it (InternalNetworkError.throwable). */
    val throwable: Throwable?
        get() = details

    /** [errorBody] as the packet repository reads it. */
    val errorResponse: Any?
        get() = errorBody
}
