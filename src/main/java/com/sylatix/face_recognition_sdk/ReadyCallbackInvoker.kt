/*
 * Wraps an event callback as a no-argument function that always sends ReadyEvent through it.
 */
package com.sylatix.face_recognition_sdk

internal class ReadyCallbackInvoker(private val callback: (ScanFaceEvent) -> Unit) : () -> Unit {
  override fun invoke() = callback(ReadyEvent)
}
