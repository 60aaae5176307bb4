package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.OperationDebugDataSerializer

/**
 * No field has a default, so decoding fails if any of the three is missing.
 */
@Serializable(with = OperationDebugDataSerializer::class)
data class OperationDebugData(
    val duration: Long,
    val name: String,
    val imageName: String
) {
    /**
     * The constructor OperationDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, duration: Long, name: String?, imageName: String?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        duration.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, OperationDebugDataSerializer.descriptor) },
        name!!,
        imageName!!
    )

    companion object {
        /** Writes the elements in descriptor order for OperationDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: OperationDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeLongElement(serialDesc, 0, self.duration)
            output.encodeStringElement(serialDesc, 1, self.name)
            output.encodeStringElement(serialDesc, 2, self.imageName)
        }
    }}
