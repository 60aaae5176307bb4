package o

sealed class ApiResult {

    data class ApiError(val code: Int, val msg: String?): ApiResult() {
        /**
         * Prints "APIError" in place of the generated "ApiError" prefix.
         */
        override fun toString() = "APIError(code=$code, msg=$msg)"
    }
}
