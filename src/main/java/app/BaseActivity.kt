package app

import android.content.Intent
import o.PackageSignatureVerifier
import o.Validation

/**
 * The kernel's screens' base activity, as callers in this package name it: o.PackageSignatureVerifier, which
 * checks the calling reliant app and the kernel's state and returns refusals to the caller.
 */
typealias BaseActivity = PackageSignatureVerifier

/** Returns [failure]'s result to the caller and finishes (the base's showError). */
fun PackageSignatureVerifier.handleFailure(failure: Outcome.Failure) = showError(Validation.ValidationFailure(failure.error))

/** [handleFailure] under the name the biometric screen's observers call. */
fun PackageSignatureVerifier.handleError(failure: Outcome.Failure) = handleFailure(failure)

fun PackageSignatureVerifier.logDebug(tag: String, message: String) = AppLogger.debug(tag, message)

/** Puts [result] into [intent] as the unified response of [action] (the base's putResultExtra). */
fun PackageSignatureVerifier.Companion.appendResultData(intent: Intent, action: Int, result: Any) =
    PackageSignatureVerifier.putResultExtra(intent, action, result)
