package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ByteArraySerializer
import com.sylatix.debug_sdk.IT2TokenSerializer

/**
 * Not a data class, so instances compare by reference, not by token contents.
 */
@Serializable(with = IT2TokenSerializer::class)
class IT2Token(
    val modality: String,
    val attemptId: String,
    val token: ByteArray
) {
    /**
     * The constructor IT2TokenSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, modality: String?, attemptId: String?, token: ByteArray?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        modality.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, IT2TokenSerializer.descriptor) }!!,
        attemptId!!,
        token!!
    )

    companion object {
        /** Writes the elements in descriptor order for IT2TokenSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: IT2Token, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.modality)
            output.encodeStringElement(serialDesc, 1, self.attemptId)
            output.encodeSerializableElement(serialDesc, 2, ByteArraySerializer() as KSerializer<ByteArray>, self.token)
        }
    }
}
