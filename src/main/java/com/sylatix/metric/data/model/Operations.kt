package com.sylatix.metric.data.model

import com.sylatix.metric.ModalityTypeSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.metric.OperationsSerializer

/**
 * modality is encoded by ModalityTypeSerializer instead of the type's default serializer.
 */
@Serializable(with = OperationsSerializer::class)
data class Operations(
    val duration: Long,
    @Serializable(with = ModalityTypeSerializer::class)
    val modality: ModalityType,
    val operationType: String
) {
    /**
     * The constructor OperationsSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, duration: Long, modality: ModalityType?, operationType: String?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        duration.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, OperationsSerializer.descriptor) },
        modality!!,
        operationType!!
    )

    companion object {
        /** Writes the elements in descriptor order for OperationsSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$metric_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: Operations, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeLongElement(serialDesc, 0, self.duration)
            output.encodeSerializableElement(serialDesc, 1, ModalityTypeSerializer.INSTANCE as KSerializer<ModalityType>, self.modality)
            output.encodeStringElement(serialDesc, 2, self.operationType)
        }
    }
}
