package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.IssueInfoSerializer

/**
 * IssueInfo
 *
 * Represents an issue with required file to upload it.
 *
 * @property sessionId Session id
 * @property fileName File name
 * @property timestamp Timestamp
 * @property description Description
 * @property isFatal Is Fatal
 */
@Serializable(with = IssueInfoSerializer::class)
data class IssueInfo(
    val sessionId: String,
    val fileName: String,
    val timestamp: Long,
    val description: String,
    val isFatal: Boolean
) {
    /**
     * The constructor IssueInfoSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, sessionId: String?, fileName: String?, timestamp: Long, description: String?, isFatal: Boolean,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        sessionId.also { if (seen0 and 0x1f != 0x1f) throwMissingFieldException(seen0, 0x1f, IssueInfoSerializer.descriptor) }!!,
        fileName!!,
        timestamp,
        description!!,
        isFatal
    )

    companion object {
        /** Writes the elements in descriptor order for IssueInfoSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: IssueInfo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.sessionId)
            output.encodeStringElement(serialDesc, 1, self.fileName)
            output.encodeLongElement(serialDesc, 2, self.timestamp)
            output.encodeStringElement(serialDesc, 3, self.description)
            output.encodeBooleanElement(serialDesc, 4, self.isFatal)
        }
    }
}
