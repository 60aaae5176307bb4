package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import com.sylatix.debug_sdk.UploadApiDataSerializer

/**
 * finished is nullable but has no default, so decoding still requires the key.
 */
@Serializable(with = UploadApiDataSerializer::class)
data class UploadApiData(
    var sessionId: String,
    var finished: Boolean?,
    var timestamp: Long,
    var files: List<UploadAPIFileData>
) {
    /**
     * The constructor UploadApiDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, sessionId: String?, finished: Boolean?, timestamp: Long, files: List<UploadAPIFileData>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        sessionId.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, UploadApiDataSerializer.descriptor) }!!,
        finished,
        timestamp,
        files!!
    )

    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, ListSerializer(com.sylatix.debug_sdk.UploadAPIFileDataSerializer.INSTANCE))

        /** Writes the elements in descriptor order for UploadApiDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: UploadApiData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.sessionId)
            output.encodeNullableSerializableElement(serialDesc, 1, Boolean.serializer() as KSerializer<Boolean>, self.finished)
            output.encodeLongElement(serialDesc, 2, self.timestamp)
            output.encodeSerializableElement(serialDesc, 3, `$childSerializers`[3] as KSerializer<List<UploadAPIFileData>>, self.files)
        }
    }
}
