package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import com.sylatix.debug_sdk.DebugPointSerializer

/**
 * Both coordinates default to null, so either key may be absent when decoding.
 */
@Serializable(with = DebugPointSerializer::class)
class DebugPoint(
    val x: Int? = null,
    val y: Int? = null
) {
    /**
     * The constructor DebugPointSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, x: Int?, y: Int?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        (if (seen0 and 0x1 == 0) null else x).also { if (seen0 and 0x0 != 0x0) throwMissingFieldException(seen0, 0x0, DebugPointSerializer.descriptor) },
        if (seen0 and 0x2 == 0) null else y
    )

    companion object {
        /** Writes the elements in descriptor order for DebugPointSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: DebugPoint, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.x != null) output.encodeNullableSerializableElement(serialDesc, 0, Int.serializer() as KSerializer<Int>, self.x)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.y != null) output.encodeNullableSerializableElement(serialDesc, 1, Int.serializer() as KSerializer<Int>, self.y)
        }
    }
}
