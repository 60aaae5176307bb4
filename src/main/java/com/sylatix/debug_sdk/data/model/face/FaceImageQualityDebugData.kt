package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FaceImageQualityDebugDataSerializer

/**
 * Sharpness is a Double while frontality is a Float; keep both types when decoding.
 */
@Serializable(with = FaceImageQualityDebugDataSerializer::class)
class FaceImageQualityDebugData(
    val faceFrontality: Float,
    val exposure: FaceImageExposure,
    val sharpness: Double,
    val faceWidth: Int
) {
    /**
     * The constructor FaceImageQualityDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, faceFrontality: Float, exposure: FaceImageExposure?, sharpness: Double, faceWidth: Int,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        faceFrontality.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, FaceImageQualityDebugDataSerializer.descriptor) },
        exposure!!,
        sharpness,
        faceWidth
    )

    companion object {
        /** Writes the elements in descriptor order for FaceImageQualityDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceImageQualityDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeFloatElement(serialDesc, 0, self.faceFrontality)
            output.encodeSerializableElement(serialDesc, 1, com.sylatix.debug_sdk.FaceImageExposureSerializer.INSTANCE as KSerializer<FaceImageExposure>, self.exposure)
            output.encodeDoubleElement(serialDesc, 2, self.sharpness)
            output.encodeIntElement(serialDesc, 3, self.faceWidth)
        }
    }
}
