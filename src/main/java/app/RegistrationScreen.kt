package app

import android.content.Context
import android.os.Parcelable

/** The biometric screen that registers a user, as its observers (ValidationResultHandler, DeviceSeStateHandler ...) name it. */
typealias RegistrationCaptureActivity = core.BiometricCaptureActivity

val RegistrationCaptureActivity.logTag: String
    get() = logTag()

/** A refusal that the screen returns with the data (Parcelables, "error_extra_data") that goes back with it. */
class ModalityError(error: ValidationResult, val extraData: Any? = ArrayList<Parcelable>()) : ValidationResult(error.code, error.message)

/** The device's secure-element gate that a registration passes before its capture. */
interface ValidationFlow {
    interface Callback {
        fun onSuccess()

        fun onError(result: ValidationResult)
    }
}

object ValidationHelper {
    /** [error] with its message for the reliant app. */
    fun errorFrom(error: ErrorInfo, context: Context): ValidationResult = ValidationResult.from(error, context)
}
