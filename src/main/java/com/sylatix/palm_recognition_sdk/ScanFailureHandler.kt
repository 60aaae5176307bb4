/*
 * Handles a failed palm scan: it closes the current debug attempt, resets the caller's status and
 * attempt counter through the shared Ref holders, and reports the error. The failure is recorded
 * with the flow orchestrator only when a view state exists, and the orchestrator then decides
 * between ending the flow and starting a new attempt.
 */
package com.sylatix.palm_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult
import com.sylatix.palm_recognition_sdk.data.exception.ScanPalmException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import o.zzeb

internal class ScanFailureHandler(
    @JvmField val session: PalmScanViewModel,
    @JvmField val statusRef: Ref.ObjectRef<PalmVerificationResult>,
    @JvmField val attemptCountRef: Ref.IntRef,
) : Lambda<Unit>(1), zzeb<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        onScanFailed(p1)
    }

    fun onScanFailed(e: Throwable) {
        PalmDebugTracker.currentScan?.failReason = e.message
        PalmDebugLog.logDebug(
            session,
            "Palm scan failed, error message: ${e.message}, starting new attempt",
            PalmFlowComponent.ORCHESTRATOR,
        )
        PalmDebugTracker.finishAttempt(AttemptResult.Failed(e))
        // The Ref holders make these resets visible to every holder of the same refs.
        statusRef.element = PalmVerificationResult.UNKNOWN
        attemptCountRef.element = 0
        PalmScanViewModel.reportUnexpectedError(session, e)
        val vs = PalmScanViewModel.getViewState(session).value as ScanPalmViewState?
        if (vs != null) {
            PalmScanViewModel.getFlowOrchestrator(session).addAttempt(
                e.message ?: "Unknown message",
                vs.palmSide.toModality(),
                AttemptErrorMapper.toAttemptErrorCode(e),
            )
            // addAttempt runs first, so this check already includes the failure just recorded.
            // When the check says to finish, NumberOfAllowedAttemptsExceeded replaces the original
            // error.
            if (PalmScanViewModel.getFlowOrchestrator(session).shouldFinishFlow()) {
                PalmScanViewModel.handleScanError(
                    session,
                    ScanPalmException.NumberOfAllowedAttemptsExceeded,
                )
            } else {
                PalmDebugTracker.instance.startAttempt(vs.useLiveness, vs.palmSide)
                PalmScanViewModel.handleScanError(session, e)
            }
        }
    }
}
