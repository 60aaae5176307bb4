package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FaceLivenessDetailsDebugDataSerializer

/**
 * Records one passive liveness attempt, referring to images by name instead of embedding them.
 */
@Serializable(with = FaceLivenessDetailsDebugDataSerializer::class)
class FaceLivenessDetailsDebugData(
    val fullImageName: String,
    val croppedImageName: String,
    val facePassiveLivenessScore: FacePassiveLivenessScore,
    val duration: Long
) {
    /**
     * The constructor FaceLivenessDetailsDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, fullImageName: String?, croppedImageName: String?, facePassiveLivenessScore: FacePassiveLivenessScore?, duration: Long,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        fullImageName.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, FaceLivenessDetailsDebugDataSerializer.descriptor) }!!,
        croppedImageName!!,
        facePassiveLivenessScore!!,
        duration
    )

    companion object {
        /** Writes the elements in descriptor order for FaceLivenessDetailsDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceLivenessDetailsDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.fullImageName)
            output.encodeStringElement(serialDesc, 1, self.croppedImageName)
            output.encodeSerializableElement(serialDesc, 2, com.sylatix.debug_sdk.FacePassiveLivenessScoreSerializer.INSTANCE as KSerializer<FacePassiveLivenessScore>, self.facePassiveLivenessScore)
            output.encodeLongElement(serialDesc, 3, self.duration)
        }
    }
}
