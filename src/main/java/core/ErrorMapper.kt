package core

import android.content.Context
import o.AppError
import o.ServiceLocator

/** A failed call's error as the reliant app gets it: its code ([statusCode]) with its message, or the code. */
object ErrorMapper {
    fun map(error: AppError, context: Context): ValidationResult =
        ServiceLocator.toValidation(ValidationResult(error.code(), error.message()), context)

    /** [map], as the registration tasks show an error: its message and its code ([ValidationResult.errorCode]). */
    fun toErrorView(error: AppError, context: Context): ValidationResult = map(error, context)
}

/** The code a failed call answers with. */
val ValidationResult.statusCode: Int
    get() = code
