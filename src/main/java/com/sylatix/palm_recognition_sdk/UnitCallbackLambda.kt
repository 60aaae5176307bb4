/*
 * Zero-argument function that hands CallbackInteraction to the stored callback each time it runs.
 */
package com.sylatix.palm_recognition_sdk

class UnitCallbackLambda(
    val callback: (CallbackInteraction) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(CallbackInteraction)
    }
}
