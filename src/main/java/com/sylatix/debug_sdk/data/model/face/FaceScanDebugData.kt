package com.sylatix.debug_sdk.data.model.face

import com.sylatix.debug_sdk.data.model.EventLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal class FaceScanDebugData(
    val attemptId: String,
    val attemptStartTimestamp: Long,
    val faceLivenessData: FaceLivenessDebugData,
    var attemptEndTimestamp: Long? = null,
    val cameraSide: String,
    var torch: Boolean? = null,
    var passed: Boolean? = null,
    var failReason: String? = null,
    val faceImageData: FaceImageDebugData,
    val faceDetectionData: FaceDetectionDebugData,
    val faceEncodingData: FaceEncodingDebugData,
    val rejectedImageData: List<FaceRejectedImageDebugData> = mutableListOf(),
    val livenessPhotoNames: MutableSet<String> = mutableSetOf(),
    val rawPhotoNames: MutableSet<String> = mutableSetOf(),
    val encodingPhotoNames: MutableSet<String> = mutableSetOf(),
    val inactivePhotoNames: MutableSet<String> = mutableSetOf(),
    val rejectedPhotoNames: MutableSet<String> = mutableSetOf(),
    val frameData: FrameDebugData = FrameDebugData(),
    val eventLogs: MutableList<EventLog> = mutableListOf(),
    @Transient
    var filesInfo: MutableList<Pair<String, String>> = mutableListOf()
)
