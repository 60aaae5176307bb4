package o

/**
 * errors is a non-null var with no default value.
 */
data class ApiErrorResponse(
    var errors: ErrorList,
) {
    /** [errors] as the packet repository reads it. */
    val error: ErrorList get() = errors
}
