package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import com.sylatix.debug_sdk.EventLogSerializer
import kotlinx.serialization.Transient

@Serializable(with = EventLogSerializer::class)
data class EventLog(
    @Transient val source: String = "",
    val message: String,
    val timestamp: Long,
    val attemptTime: Long?,
    val duration: Long?,
    val component: String?
) {
    /**
     * The constructor EventLogSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, message: String?, timestamp: Long, attemptTime: Long?, duration: Long?, component: String?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        "",
        message.also { if (seen0 and 0x1f != 0x1f) throwMissingFieldException(seen0, 0x1f, EventLogSerializer.descriptor) }!!,
        timestamp,
        attemptTime,
        duration,
        component
    )

    companion object {
        /** Writes the elements in descriptor order for EventLogSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: EventLog, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.message)
            output.encodeLongElement(serialDesc, 1, self.timestamp)
            output.encodeNullableSerializableElement(serialDesc, 2, Long.serializer() as KSerializer<Long>, self.attemptTime)
            output.encodeNullableSerializableElement(serialDesc, 3, Long.serializer() as KSerializer<Long>, self.duration)
            output.encodeNullableSerializableElement(serialDesc, 4, String.serializer() as KSerializer<String>, self.component)
        }
    }
}
