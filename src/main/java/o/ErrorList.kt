package o

/** The errors of a refused cloud API call ([ApiErrorResponse]): each with the server's code and message. */
class ErrorList(val errors: List<ErrorResponse>) {
    class ErrorResponse(val code: String?, val message: String?)
}
