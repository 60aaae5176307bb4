package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FaceImageExposureSerializer

/**
 * No range is enforced, so the percentages are stored exactly as given.
 */
@Serializable(with = FaceImageExposureSerializer::class)
class FaceImageExposure(
    val percentLow: Float,
    val percentHigh: Float
) {
    /**
     * The constructor FaceImageExposureSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, percentLow: Float, percentHigh: Float,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        percentLow.also { if (seen0 and 0x3 != 0x3) throwMissingFieldException(seen0, 0x3, FaceImageExposureSerializer.descriptor) },
        percentHigh
    )

    companion object {
        /** Writes the elements in descriptor order for FaceImageExposureSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceImageExposure, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeFloatElement(serialDesc, 0, self.percentLow)
            output.encodeFloatElement(serialDesc, 1, self.percentHigh)
        }
    }
}
