/*
 * Runs one biometric capture for a ProfileViewModel and reports the outcome through the owner's
 * result as a Success or an Error. A null request stops early with error code 102, before any use
 * case is fetched. Otherwise, the capture use case's ApiResult picks the branch. A failure is also
 * written to the KPI logs before its error is posted. run suspends, so the capture runs in the
 * caller's coroutine.
 */
package o

import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.FormFactor

internal class BiometricCaptureHandler(
    private val captureBiometricRequest: CaptureBiometricRequest?,
    owner: ProfileViewModel
) {
    private val owner: ProfileViewModel = owner

    /**
     * The use case factory and view context are read through ProfileViewModel's static accessors
     * on every call rather than kept in this class.
     */
    suspend fun run() {

        // Check if captureBiometricRequest is null
        if (captureBiometricRequest == null) {
            owner.result.postResult(
                ResultState.Error(
                    ResponseMapper.toError(
                        InternalError(102, "Biometric request must be present with intent"),
                        ProfileViewModel.viewContext(owner).context
                    )
                )
            )
            // Returning here keeps the capture from running without a request. Past this point the
            // request is smart-cast to non-null.
            return
        }

        val captureUseCase = ProfileViewModel.useCaseFactory(owner).captureBiometricUseCase()

        // Capture the biometrics and handle the result
        when (val result = captureUseCase.capture(captureBiometricRequest)) {
            is ApiResult.Success -> {
                // Handle successful response

                owner.result.postResult(
                    ResultState.Success(result.data)
                )
            }
            is ApiResult.Failure -> {
                // Handle failure

                // Log Kpi
                val logUseCase = ProfileViewModel.useCaseFactory(owner).captureBiometricUseCase()

                // The KPI entry records a card verification event for the "Biometric" profile,
                // keyed by the request's program and reliant-app IDs. It uses the logContext of
                // the use case fetched again from the factory.
                KpiLogsUtils.saveKpiLogs(
                    KpiLogsUtils.SaveKpiLogsRequest(
                        KpiLogsUtils.BasicDataRequest(
                            programGuid = captureBiometricRequest.getProgramId(),
                            reliantApplicationGuid = captureBiometricRequest.getReliantAppGuid()
                        ),
                        KpiLogsUtils.ProfileDataRequest(listOf("Biometric")),
                        TransactionType.VERIFICATION,
                        FormFactor.CARD,
                        EventType.VERIFICATION,
                        result.error as InternalError
                    ),
                    logUseCase.logContext
                )
                // The KPI entry is saved before this post, so it is recorded even though the view
                // only receives the mapped error.
                owner.result.postResult(
                    ResultState.Error(
                        ResponseMapper.toError(
                            result.error,
                            ProfileViewModel.viewContext(owner).context
                        )
                    )
                )
            }
        }
    }
}
