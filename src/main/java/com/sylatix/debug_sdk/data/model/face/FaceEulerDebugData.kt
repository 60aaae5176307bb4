package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import com.sylatix.debug_sdk.FaceEulerDebugDataSerializer

/**
 * Each angle is nullable, so an unavailable angle serializes as null.
 */
@Serializable(with = FaceEulerDebugDataSerializer::class)
class FaceEulerDebugData(
    val eulerZ: Float?,
    val eulerY: Float?,
    val eulerX: Float?
) {
    /**
     * The constructor FaceEulerDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, eulerZ: Float?, eulerY: Float?, eulerX: Float?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        eulerZ.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, FaceEulerDebugDataSerializer.descriptor) },
        eulerY,
        eulerX
    )

    companion object {
        /** Writes the elements in descriptor order for FaceEulerDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceEulerDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeNullableSerializableElement(serialDesc, 0, Float.serializer() as KSerializer<Float>, self.eulerZ)
            output.encodeNullableSerializableElement(serialDesc, 1, Float.serializer() as KSerializer<Float>, self.eulerY)
            output.encodeNullableSerializableElement(serialDesc, 2, Float.serializer() as KSerializer<Float>, self.eulerX)
        }
    }
}
