/*
 * Lists the possible outcomes of a flow attempt, each carrying a readable message.
 */
package com.sylatix.debug_sdk.util

internal sealed class AttemptResult(val message: String) {
    data object Passed : AttemptResult("Passed")
    /**
     * Uses "Unknown error" when the throwable has no message.
     */
    class Failed(throwable: Throwable) : AttemptResult(
        throwable.message ?: "Unknown error",
    )

    data object Canceled : AttemptResult("Flow canceled")

    /**
     * Keeps the throwable; a null message renders as "Fatal error, message: null".
     */
    class FatalError(
        val throwable: Throwable,
    ) : AttemptResult(
        "Fatal error, message: ${throwable.message}",
    )

    data object CameraPermissionDeclined : AttemptResult("Camera permission declined")
}
