package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.FloatArraySerializer
import com.sylatix.debug_sdk.FaceEncodingDetailsSerializer

/**
 * No property has a default, so all three keys are required when decoding.
 */
@Serializable(with = FaceEncodingDetailsSerializer::class)
class FaceEncodingDetailsDebugData(
    val imageName: String,
    val encoding: FloatArray,
    val duration: Long
) {
    /**
     * The constructor FaceEncodingDetailsSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, imageName: String?, encoding: FloatArray?, duration: Long,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        imageName.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, FaceEncodingDetailsSerializer.descriptor) }!!,
        encoding!!,
        duration
    )

    companion object {
        /** Writes the elements in descriptor order for FaceEncodingDetailsSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceEncodingDetailsDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.imageName)
            output.encodeSerializableElement(serialDesc, 1, FloatArraySerializer() as KSerializer<FloatArray>, self.encoding)
            output.encodeLongElement(serialDesc, 2, self.duration)
        }
    }
}
