/*
 * A singleton function that returns Euler's number e narrowed to Float, giving 2.7182817f.
 */
package com.sylatix.face_recognition_sdk

internal object EulerNumber : () -> Float {
  override fun invoke(): Float = java.lang.Math.E.toFloat()
}
