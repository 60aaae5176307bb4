/*
 * Holds the debug record of one palm scan attempt, along with the serialization hooks that
 * PalmScanDebugDataSerializer calls. The decoding constructor rebuilds an instance from the
 * elements read and a bitmask of which ones were present. writeSelf emits the same ten elements by
 * index and skips null or empty ones unless the format asks for defaults. Both sides rely on the
 * same element order 0–9 and on the two list serializers in $childSerializers.
 */
package com.sylatix.debug_sdk.data.model.palm

import com.sylatix.debug_sdk.data.model.EventLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import com.sylatix.debug_sdk.PalmScanDebugDataSerializer
import kotlinx.serialization.Transient

@Serializable(with = PalmScanDebugDataSerializer::class)
class PalmScanDebugData(
    val attemptId: String,
    val attemptStartTimestamp: Long,
    val isRightPalm: Boolean,
    val useLiveness: Boolean,
    var attemptEndTimestamp: Long? = null,
    var template: ByteArray? = null,
    var passed: Boolean? = null,
    val palmScanImageData: MutableList<PalmScanImageData> = mutableListOf(),
    var failReason: String? = null,
    val eventLogs: MutableList<EventLog> = mutableListOf(),
    @Transient val filesInfo: MutableList<Pair<String, String>> = mutableListOf(),
) {
    /**
     * The constructor PalmScanDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, attemptId: String?, attemptStartTimestamp: Long, isRightPalm: Boolean, useLiveness: Boolean, attemptEndTimestamp: Long?, template: ByteArray?, passed: Boolean?, palmScanImageData: MutableList<PalmScanImageData>?, failReason: String?, eventLogs: MutableList<EventLog>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        attemptId.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, PalmScanDebugDataSerializer.descriptor) }!!,
        attemptStartTimestamp,
        isRightPalm,
        useLiveness,
        if (seen0 and 0x10 == 0) null else attemptEndTimestamp,
        if (seen0 and 0x20 == 0) null else template,
        if (seen0 and 0x40 == 0) null else passed,
        if (seen0 and 0x80 == 0) mutableListOf() else palmScanImageData!!,
        if (seen0 and 0x100 == 0) null else failReason,
        if (seen0 and 0x200 == 0) mutableListOf() else eventLogs!!
    )

    /**
     * $childSerializers is indexed by element number, so entries 7 and 9 must stay aligned with
     * palmScanImageData and eventLogs; the other elements are written with built-in serializers
     * directly.
     */
    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null, null, null, ListSerializer(com.sylatix.debug_sdk.PalmScanImageSerializer.instance), null, ListSerializer(com.sylatix.debug_sdk.EventLogSerializer.INSTANCE))

        /** Writes the elements in descriptor order for PalmScanDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: PalmScanDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Elements 0–3 are written unconditionally, which keeps bits 0–3 of seen0 set on
            // decoding so the 0xf check passes.
            output.encodeStringElement(serialDesc, 0, self.attemptId)
            output.encodeLongElement(serialDesc, 1, self.attemptStartTimestamp)
            output.encodeBooleanElement(serialDesc, 2, self.isRightPalm)
            output.encodeBooleanElement(serialDesc, 3, self.useLiveness)
            // Each element from here on is skipped when it holds its default and the format does
            // not ask for defaults; a null attemptEndTimestamp is left out, bit 0x10 stays clear
            // on decoding, and the constructor restores null.
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.attemptEndTimestamp != null) output.encodeNullableSerializableElement(serialDesc, 4, Long.serializer() as KSerializer<Long>, self.attemptEndTimestamp)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.template != null) output.encodeNullableSerializableElement(serialDesc, 5, ByteArraySerializer() as KSerializer<ByteArray>, self.template)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.passed != null) output.encodeNullableSerializableElement(serialDesc, 6, Boolean.serializer() as KSerializer<Boolean>, self.passed)
            // Lists are checked for emptiness rather than null: an empty palmScanImageData is
            // omitted and comes back as a fresh empty list, while a non-empty one goes through the
            // ListSerializer at index 7.
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.palmScanImageData.isNotEmpty()) output.encodeSerializableElement(serialDesc, 7, `$childSerializers`[7] as KSerializer<MutableList<PalmScanImageData>>, self.palmScanImageData)
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.failReason != null) output.encodeNullableSerializableElement(serialDesc, 8, String.serializer() as KSerializer<String>, self.failReason)
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.eventLogs.isNotEmpty()) output.encodeSerializableElement(serialDesc, 9, `$childSerializers`[9] as KSerializer<MutableList<EventLog>>, self.eventLogs)
        }
    }
}
