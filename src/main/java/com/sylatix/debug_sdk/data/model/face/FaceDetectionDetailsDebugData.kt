package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FaceDetectionDetailsSerializer

/**
 * No property has a default, so every key must be present when decoding.
 */
@Serializable(with = FaceDetectionDetailsSerializer::class)
class FaceDetectionDetailsDebugData(
    val imageUuid: String,
    val faceBoundingBox: FaceBoundingBoxDebugData,
    val faceLandmarks: FaceLandmarksDebugData,
    val score: Float,
    val duration: Long,
) {
    /**
     * The constructor FaceDetectionDetailsSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, imageUuid: String?, faceBoundingBox: FaceBoundingBoxDebugData?, faceLandmarks: FaceLandmarksDebugData?, score: Float, duration: Long,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        imageUuid.also { if (seen0 and 0x1f != 0x1f) throwMissingFieldException(seen0, 0x1f, FaceDetectionDetailsSerializer.descriptor) }!!,
        faceBoundingBox!!,
        faceLandmarks!!,
        score,
        duration
    )

    companion object {
        /** Writes the elements in descriptor order for FaceDetectionDetailsSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceDetectionDetailsDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.imageUuid)
            output.encodeSerializableElement(serialDesc, 1, com.sylatix.debug_sdk.FaceBoundingBoxDebugDataSerializer.INSTANCE as KSerializer<FaceBoundingBoxDebugData>, self.faceBoundingBox)
            output.encodeSerializableElement(serialDesc, 2, com.sylatix.debug_sdk.FaceLandmarksDebugDataSerializer.instance as KSerializer<FaceLandmarksDebugData>, self.faceLandmarks)
            output.encodeFloatElement(serialDesc, 3, self.score)
            output.encodeLongElement(serialDesc, 4, self.duration)
        }
    }
}
