package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
class FrameDebugData(
    @EncodeDefault var acceptedFrames: Int = 0,
    @EncodeDefault var receivedFrames: Int = 0,
    @EncodeDefault var rejectedFrames: Int = 0,
    @EncodeDefault var faceDetectorProcessedFrames: Int = 0,
    @EncodeDefault var mtccnFaceDetectorFailedFrames: Int = 0,
    @EncodeDefault var mtccnFaceDetectorSuccessFrames: Int = 0,
    @EncodeDefault var failedFrames: Int = 0,
    @EncodeDefault var qualityCheckedFrames: Int = 0,
    @EncodeDefault var skippedFrames: Int = 0,
    @EncodeDefault var livenessFailedFrames: Int = 0,
    @EncodeDefault var livenessPassedFrames: Int = 0,
) {
    companion object
}
