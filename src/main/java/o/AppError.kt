package o

/**
 * An error that a failed call carries: its code and, where there is one, its message. The
 * [ApiResult.Error] and [Result2.Error] results hold one; a [ValidationResult] is one.
 */
interface AppError {
    fun code(): Int

    fun message(): String?

    /** The code and the message as properties, as most callers read them. */
    val code: Int
        get() = code()

    val message: String?
        get() = message()

    val errorCode: Int
        get() = code()

    val errorMessage: String?
        get() = message()
}
