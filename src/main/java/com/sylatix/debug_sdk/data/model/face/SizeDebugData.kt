package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.SizeDebugDataSerializer

/**
 * Both dimensions are required when decoding. As a plain class, equality compares identity, not
 * width and height.
 */
@Serializable(with = SizeDebugDataSerializer::class)
class SizeDebugData(val width: Int, val height: Int) {
    /**
     * The constructor SizeDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, width: Int, height: Int,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        width.also { if (seen0 and 0x3 != 0x3) throwMissingFieldException(seen0, 0x3, SizeDebugDataSerializer.descriptor) },
        height
    )

    companion object {
        /** Writes the elements in descriptor order for SizeDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: SizeDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.width)
            output.encodeIntElement(serialDesc, 1, self.height)
        }
    }}
