/*
 * Forwards each detection result to the manager's deviceInfo consumer unless
 * shouldBlockFaceDetection() returns true. A null deviceInfo drops the result.
 */
package com.sylatix.face_recognition_sdk

internal class OnSuccessReference(private val receiver: CameraSessionManager) : (FaceDetectionDataContainer) -> Unit {
  override fun invoke(data: FaceDetectionDataContainer) {
    if (!receiver.shouldBlockFaceDetection()) receiver.deviceInfo?.accept(data)
  }
}
