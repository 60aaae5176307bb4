/*
 * Suspends while collecting the presenter's registrationState flow, logging each state's name and
 * setting the binding's view text to the matching string resource.
 */
package o

import com.sylatix.compass.domain.models.RegistrationState
import core.BiometricCaptureActivity

/**
 * Shows the prompt that belongs to each emitted registration state.
 */
internal suspend fun collectRegistrationStates(signed: BiometricCaptureActivity) {
    BiometricCaptureActivity.presenter(signed).registrationState.collect {
        Logger.log("RegistrationStates: ", it.name)
        // As an expression this when must name every RegistrationState value, so adding a state
        // requires a new branch here.
        signed.binding.view.text = when (it) {
            RegistrationState.DEFAULT -> signed.getString(R.string.prompt)
            RegistrationState.START -> signed.getString(R.string.starting)
            RegistrationState.IN_PROCESS -> signed.getString(R.string.processing)
            RegistrationState.RETRY_START -> signed.getString(R.string.retry)
            RegistrationState.FINAL -> signed.getString(R.string.complete)
        }
    }
}
