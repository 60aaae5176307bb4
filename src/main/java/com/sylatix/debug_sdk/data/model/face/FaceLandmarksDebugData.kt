package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FaceLandmarksDebugDataSerializer

/**
 * All five points are required, and DebugPoint must be serializable to compile.
 */
@Serializable(with = FaceLandmarksDebugDataSerializer::class)
class FaceLandmarksDebugData(
    val leftEye: DebugPoint,
    val rightEye: DebugPoint,
    val nose: DebugPoint,
    val leftMouth: DebugPoint,
    val rightMouth: DebugPoint
) {
    /**
     * The constructor FaceLandmarksDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, leftEye: DebugPoint?, rightEye: DebugPoint?, nose: DebugPoint?, leftMouth: DebugPoint?, rightMouth: DebugPoint?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        leftEye.also { if (seen0 and 0x1f != 0x1f) throwMissingFieldException(seen0, 0x1f, FaceLandmarksDebugDataSerializer.descriptor) }!!,
        rightEye!!,
        nose!!,
        leftMouth!!,
        rightMouth!!
    )

    companion object {
        /** Writes the elements in descriptor order for FaceLandmarksDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceLandmarksDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeSerializableElement(serialDesc, 0, com.sylatix.debug_sdk.DebugPointSerializer.INSTANCE as KSerializer<DebugPoint>, self.leftEye)
            output.encodeSerializableElement(serialDesc, 1, com.sylatix.debug_sdk.DebugPointSerializer.INSTANCE as KSerializer<DebugPoint>, self.rightEye)
            output.encodeSerializableElement(serialDesc, 2, com.sylatix.debug_sdk.DebugPointSerializer.INSTANCE as KSerializer<DebugPoint>, self.nose)
            output.encodeSerializableElement(serialDesc, 3, com.sylatix.debug_sdk.DebugPointSerializer.INSTANCE as KSerializer<DebugPoint>, self.leftMouth)
            output.encodeSerializableElement(serialDesc, 4, com.sylatix.debug_sdk.DebugPointSerializer.INSTANCE as KSerializer<DebugPoint>, self.rightMouth)
        }
    }
}
