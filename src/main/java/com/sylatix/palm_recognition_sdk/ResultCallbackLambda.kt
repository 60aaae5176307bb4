/*
 * Zero-argument function that hands ScanCompletedInteraction to the stored callback each time it
 * runs.
 */
package com.sylatix.palm_recognition_sdk

class ResultCallbackLambda(
    val callback: (ScanCompletedInteraction) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(ScanCompletedInteraction)
    }
}
