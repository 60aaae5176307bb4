package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FaceBoundingBoxDebugDataSerializer

/**
 * The face's bounding box in image pixels (the detector's rect: left, top, right, bottom).
 */
@Serializable(with = FaceBoundingBoxDebugDataSerializer::class)
class FaceBoundingBoxDebugData(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    /**
     * The constructor FaceBoundingBoxDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, left: Int, top: Int, right: Int, bottom: Int,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        left.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, FaceBoundingBoxDebugDataSerializer.descriptor) },
        top,
        right,
        bottom
    )

    companion object {
        /** Writes the elements in descriptor order for FaceBoundingBoxDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceBoundingBoxDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.left)
            output.encodeIntElement(serialDesc, 1, self.top)
            output.encodeIntElement(serialDesc, 2, self.right)
            output.encodeIntElement(serialDesc, 3, self.bottom)
        }
    }
}
