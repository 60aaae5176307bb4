/*
 * Holds the debug record of one face-scan attempt and maps it to and from kotlinx.serialization's
 * element form. FaceScanDebugDataSerializer reads elements into the synthetic constructor, which
 * turns its seen0 bitmask into defaults for absent optional elements and fails when any of the
 * seven required ones is missing. writeSelf does the reverse, skipping optional elements that
 * still hold their default unless the format asks for defaults. Because a skipped element decodes
 * back to the same default, a round trip keeps nulls and empty collections. Element indices 0 to
 * 18 follow the primary constructor's order, and filesInfo lies outside them.
 */
package com.sylatix.debug_sdk.data.model.face

import com.sylatix.debug_sdk.data.model.EventLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import com.sylatix.debug_sdk.FaceScanDebugDataSerializer
import kotlinx.serialization.Transient

@Serializable(with = FaceScanDebugDataSerializer::class)
class FaceScanDebugData(
    val attemptId: String,
    val attemptStartTimestamp: Long,
    val faceLivenessData: FaceLivenessDebugData,
    var attemptEndTimestamp: Long? = null,
    val cameraSide: String,
    var torch: Boolean? = null,
    var passed: Boolean? = null,
    var failReason: String? = null,
    val faceImageData: FaceImageDebugData,
    val faceDetectionData: FaceDetectionDebugData,
    val faceEncodingData: FaceEncodingDebugData,
    val rejectedImageData: List<FaceRejectedImageDebugData> = mutableListOf(),
    val livenessPhotoNames: MutableSet<String> = mutableSetOf(),
    val rawPhotoNames: MutableSet<String> = mutableSetOf(),
    val encodingPhotoNames: MutableSet<String> = mutableSetOf(),
    val inactivePhotoNames: MutableSet<String> = mutableSetOf(),
    val rejectedPhotoNames: MutableSet<String> = mutableSetOf(),
    val frameData: FrameDebugData = FrameDebugData(),
    val eventLogs: MutableList<EventLog> = mutableListOf(),
    @Transient
    var filesInfo: MutableList<Pair<String, String>> = mutableListOf()
) {
    /**
     * The constructor FaceScanDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, attemptId: String?, attemptStartTimestamp: Long, faceLivenessData: FaceLivenessDebugData?, attemptEndTimestamp: Long?, cameraSide: String?, torch: Boolean?, passed: Boolean?, failReason: String?, faceImageData: FaceImageDebugData?, faceDetectionData: FaceDetectionDebugData?, faceEncodingData: FaceEncodingDebugData?, rejectedImageData: List<FaceRejectedImageDebugData>?, livenessPhotoNames: MutableSet<String>?, rawPhotoNames: MutableSet<String>?, encodingPhotoNames: MutableSet<String>?, inactivePhotoNames: MutableSet<String>?, rejectedPhotoNames: MutableSet<String>?, frameData: FrameDebugData?, eventLogs: MutableList<EventLog>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        attemptId.also { if (seen0 and 0x717 != 0x717) throwMissingFieldException(seen0, 0x717, FaceScanDebugDataSerializer.descriptor) }!!,
        attemptStartTimestamp,
        faceLivenessData!!,
        if (seen0 and 0x8 == 0) null else attemptEndTimestamp,
        cameraSide!!,
        if (seen0 and 0x20 == 0) null else torch,
        if (seen0 and 0x40 == 0) null else passed,
        if (seen0 and 0x80 == 0) null else failReason,
        faceImageData!!,
        faceDetectionData!!,
        faceEncodingData!!,
        if (seen0 and 0x800 == 0) mutableListOf() else rejectedImageData!!,
        if (seen0 and 0x1000 == 0) mutableSetOf() else livenessPhotoNames!!,
        if (seen0 and 0x2000 == 0) mutableSetOf() else rawPhotoNames!!,
        if (seen0 and 0x4000 == 0) mutableSetOf() else encodingPhotoNames!!,
        if (seen0 and 0x8000 == 0) mutableSetOf() else inactivePhotoNames!!,
        if (seen0 and 0x10000 == 0) mutableSetOf() else rejectedPhotoNames!!,
        if (seen0 and 0x20000 == 0) FrameDebugData() else frameData!!,
        if (seen0 and 0x40000 == 0) mutableListOf() else eventLogs!!
    )

    /**
     * Element indices here and in writeSelf must stay in the primary constructor's order, which is
     * also the order of the seen0 bits. For example, cameraSide is index 4 and bit 0x10, so the
     * required mask 0x717 (1+2+4+0x10+0x100+0x200+0x400) covers indices 0, 1, 2, 4, 8, 9 and 10.
     * Only the collection elements 11 to 16 and 18 have entries in $childSerializers.
     */
    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null, null, null, null, null, null, null, ListSerializer(com.sylatix.debug_sdk.FaceRejectedImageDebugDataSerializer.INSTANCE), SetSerializer(String.serializer()), SetSerializer(String.serializer()), SetSerializer(String.serializer()), SetSerializer(String.serializer()), SetSerializer(String.serializer()), null, ListSerializer(com.sylatix.debug_sdk.EventLogSerializer.INSTANCE))

        /** Writes the elements in descriptor order for FaceScanDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceScanDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Elements 0 to 2 are in the required mask, so they are written with no default check;
            // leaving one out would make decoding throw the missing-field exception.
            output.encodeStringElement(serialDesc, 0, self.attemptId)
            output.encodeLongElement(serialDesc, 1, self.attemptStartTimestamp)
            output.encodeSerializableElement(serialDesc, 2, com.sylatix.debug_sdk.FaceLivenessDebugDataSerializer2.instance as KSerializer<FaceLivenessDebugData>, self.faceLivenessData)
            // The nullable optional elements 3, 5, 6 and 7 are skipped only when null, which is
            // their default. On decode, the cleared bit (0x8 here) brings the value back as null.
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.attemptEndTimestamp != null) output.encodeNullableSerializableElement(serialDesc, 3, Long.serializer() as KSerializer<Long>, self.attemptEndTimestamp)
            // cameraSide is required (bit 0x10), so it is written unconditionally.
            output.encodeStringElement(serialDesc, 4, self.cameraSide)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.torch != null) output.encodeNullableSerializableElement(serialDesc, 5, Boolean.serializer() as KSerializer<Boolean>, self.torch)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.passed != null) output.encodeNullableSerializableElement(serialDesc, 6, Boolean.serializer() as KSerializer<Boolean>, self.passed)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.failReason != null) output.encodeNullableSerializableElement(serialDesc, 7, String.serializer() as KSerializer<String>, self.failReason)
            // Elements 8 to 10 are required, and each is written with its own serializer object
            // cast to the field's type.
            output.encodeSerializableElement(serialDesc, 8, com.sylatix.debug_sdk.FaceImageDebugDataSerializer.INSTANCE as KSerializer<FaceImageDebugData>, self.faceImageData)
            output.encodeSerializableElement(serialDesc, 9, com.sylatix.debug_sdk.FaceDetectionDebugDataSerializer.instance as KSerializer<FaceDetectionDebugData>, self.faceDetectionData)
            output.encodeSerializableElement(serialDesc, 10, com.sylatix.debug_sdk.FaceEncodingDebugDataSerializer2.INSTANCE as KSerializer<FaceEncodingDebugData>, self.faceEncodingData)
            // Collection elements are skipped when empty. An empty rejectedImageData leaves bit
            // 0x800 clear, and the constructor then supplies a new empty mutable list.
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.rejectedImageData.isNotEmpty()) output.encodeSerializableElement(serialDesc, 11, `$childSerializers`[11] as KSerializer<List<FaceRejectedImageDebugData>>, self.rejectedImageData)
            if (output.shouldEncodeElementDefault(serialDesc, 12) || self.livenessPhotoNames.isNotEmpty()) output.encodeSerializableElement(serialDesc, 12, `$childSerializers`[12] as KSerializer<MutableSet<String>>, self.livenessPhotoNames)
            // Each photo-name set uses a SetSerializer from $childSerializers. For example, an
            // empty rawPhotoNames at index 13 is left out, and with bit 0x2000 clear it decodes as
            // mutableSetOf().
            if (output.shouldEncodeElementDefault(serialDesc, 13) || self.rawPhotoNames.isNotEmpty()) output.encodeSerializableElement(serialDesc, 13, `$childSerializers`[13] as KSerializer<MutableSet<String>>, self.rawPhotoNames)
            if (output.shouldEncodeElementDefault(serialDesc, 14) || self.encodingPhotoNames.isNotEmpty()) output.encodeSerializableElement(serialDesc, 14, `$childSerializers`[14] as KSerializer<MutableSet<String>>, self.encodingPhotoNames)
            if (output.shouldEncodeElementDefault(serialDesc, 15) || self.inactivePhotoNames.isNotEmpty()) output.encodeSerializableElement(serialDesc, 15, `$childSerializers`[15] as KSerializer<MutableSet<String>>, self.inactivePhotoNames)
            if (output.shouldEncodeElementDefault(serialDesc, 16) || self.rejectedPhotoNames.isNotEmpty()) output.encodeSerializableElement(serialDesc, 16, `$childSerializers`[16] as KSerializer<MutableSet<String>>, self.rejectedPhotoNames)
            // frameData is compared with a newly built FrameDebugData() through !=, which uses
            // FrameDebugData's equals. Whether a default-looking value is skipped therefore
            // depends on how that class defines equality.
            if (output.shouldEncodeElementDefault(serialDesc, 17) || self.frameData != FrameDebugData()) output.encodeSerializableElement(serialDesc, 17, com.sylatix.debug_sdk.FrameDebugDataSerializer.INSTANCE as KSerializer<FrameDebugData>, self.frameData)
            // eventLogs is the last element, index 18 and bit 0x40000. Like the other collections,
            // it is written only when non-empty or when the format asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 18) || self.eventLogs.isNotEmpty()) output.encodeSerializableElement(serialDesc, 18, `$childSerializers`[18] as KSerializer<MutableList<EventLog>>, self.eventLogs)
        }
    }
}
