package com.sylatix.metric.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import com.sylatix.metric.ModalityTypeSerializer

/**
 * subtype has no default, so under default Json settings it must appear in input, even if null.
 */
@Serializable(with = ModalityTypeSerializer::class)
data class ModalityType(
    val subtype: Int?,
    val type: String,
    val vendor: String
) {
    /**
     * The constructor ModalityTypeSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, subtype: Int?, type: String?, vendor: String?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        subtype.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, ModalityTypeSerializer.descriptor) },
        type!!,
        vendor!!
    )

    companion object {
        /** Writes the elements in descriptor order for ModalityTypeSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$metric_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: ModalityType, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeNullableSerializableElement(serialDesc, 0, Int.serializer() as KSerializer<Int>, self.subtype)
            output.encodeStringElement(serialDesc, 1, self.type)
            output.encodeStringElement(serialDesc, 2, self.vendor)
        }
    }
}
