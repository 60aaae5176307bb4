package o

/** How a failure is told to a caller that gets no exception: its message, else its kind. */
object ErrorMessages {
    @JvmStatic
    fun describe(e: Throwable): String = e.message ?: e.javaClass.simpleName
}
