package o

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2

/** The common screen's view model, as its steps (BiometricCaptureHandler) name it. */
typealias ProfileViewModel = app.CpUserProfileHandler

/** A step's outcome as it posts it: the step's data, or its refusal. */
sealed class ResultState {
    class Success(val data: Any?) : ResultState()

    class Error(val error: ValidationResult) : ResultState()
}

object ResponseMapper {
    /** [error] with its message for the reliant app (its code where it has none). */
    fun toError(error: AppError, context: Context): ValidationResult = ServiceLocator.toValidation(ValidationResult(error.code, error.message), context)
}

/** Posts [state] as what the screen does: a capture request goes to the biometric screen, a refusal back to the caller. */
fun LiveData<app.ProfileResult>.postResult(state: ResultState) = (this as MutableLiveData<app.ProfileResult>).postValue(
    when (state) {
        is ResultState.Success -> app.ProfileResult.CaptureVerification(state.data as CaptureBiometricVerificationRequest)
        is ResultState.Error -> app.ProfileResult.Error(state.error)
    },
)

fun CaptureBiometricRequestV2.getProgramId(): String = programId

fun CaptureBiometricRequestV2.getReliantAppGuid(): String? = reliantAppGuid
