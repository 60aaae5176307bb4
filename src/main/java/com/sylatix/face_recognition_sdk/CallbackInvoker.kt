/*
 * Wraps an event callback as a no-argument function that always sends CameraStartedEvent through
 * it.
 */
package com.sylatix.face_recognition_sdk

internal class CallbackInvoker(private val callback: (ScanFaceEvent) -> Unit) : () -> Unit {
    override fun invoke() = callback(CameraStartedEvent)
}
