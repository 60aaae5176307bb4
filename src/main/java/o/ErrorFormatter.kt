package o

/** Writes a failed call's error for the log: its code and its message. */
object ErrorFormatter {
    @JvmStatic
    fun format(error: AppError): String = "code ${error.code}: ${error.message}"
}
