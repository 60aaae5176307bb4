package com.sylatix.face_recognition_sdk

// The frame outcomes that FaceScanDebugLogger.countFrame counts, one counter of the scan's frame
// debug data each.
object AcceptedFrame : ScanFaceComponent()
object RejectedFrame : ScanFaceComponent()
object DetectionFailureMarker : ScanFaceComponent()
object DetectionSuccessMarker : ScanFaceComponent()
object ReceivedFrame : ScanFaceComponent()
object FaceDetectorProcessedFrame : ScanFaceComponent()
object SkippedFrame : ScanFaceComponent()
object FailedFrame : ScanFaceComponent()
object QualityCheckedFrame : ScanFaceComponent()
object LivenessFailedFrame : ScanFaceComponent()
object LivenessPassedFrame : ScanFaceComponent()
