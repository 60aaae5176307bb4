package o

import android.content.Context

/** The outcome the instance id screen shows: the response for the caller, or the error. */
sealed class InstanceIdResult<out T> {
    data class Success<out T>(val data: T) : InstanceIdResult<T>()

    data class Failure(val error: InstanceIdError) : InstanceIdResult<Nothing>()
}

/** The error the instance id screen returns to the caller as error_code and error_msg. */
typealias InstanceIdError = AppError

/** The error as the screen reports it in [context]. */
fun map(error: AppError, context: Context?): InstanceIdError = error

/** The error's code and message for the log. */
fun describe(error: AppError): String = "${error.code()}: ${error.message()}"
