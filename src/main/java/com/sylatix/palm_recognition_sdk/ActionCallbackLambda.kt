/*
 * Zero-argument function that hands ScanStartedInteraction to the stored callback each time it
 * runs.
 */
package com.sylatix.palm_recognition_sdk

class ActionCallbackLambda(
    val callback: (ScanStartedInteraction) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(ScanStartedInteraction)
    }
}
