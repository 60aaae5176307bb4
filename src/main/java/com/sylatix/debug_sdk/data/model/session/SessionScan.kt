/*
 * Holds the record of one scan session: who was scanned, when it started and ended, the face and
 * palm debug captures and tokens gathered during it, and the device, camera and version details.
 * SessionScanSerializer turns it to and from a serial format. On decode it calls the marker
 * constructor with a bitmask of the elements it read, and on encode it calls writeSelf. The three
 * lists are mutable, so captures can be added to a session after it is built.
 */
package com.sylatix.debug_sdk.data.model.session

import android.os.Build
import com.sylatix.core.data.model.DeviceMetadata
import com.sylatix.debug_sdk.data.model.CameraSpecs
import com.sylatix.debug_sdk.data.model.IT2Token
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData
import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import com.sylatix.debug_sdk.SessionScanSerializer

/**
 * The three list fields are mutable, so code that holds a SessionScan shares its lists. The
 * androidVersion default is read from the running device each time an instance is built without
 * that value.
 */
@Serializable(with = SessionScanSerializer::class)
public data class SessionScan(
    @SerialName(value = "sessionId") val sessionId: String,
    @SerialName(value = "sessionStartTimestamp") val sessionStartTimestamp: Long,
    @SerialName(value = "packageName") val packageName: String,
    @SerialName(value = "subjectId") val subjectId: String,
    @SerialName(value = "subjectMetadata") val subjectMetadata: Map<String, String>,
    @SerialName(value = "sessionEndTimestamp") val sessionEndTimestamp: Long? = null,
    @SerialName(value = "debugFaceData") val debugFaceData: MutableList<FaceScanDebugData> = ArrayList(),
    @SerialName(value = "debugPalmData") val debugPalmData: MutableList<PalmScanDebugData> = ArrayList(),
    @SerialName(value = "it2Tokens") val it2Tokens: MutableList<IT2Token> = ArrayList(),
    @SerialName(value = "deviceMetadata") val deviceMetadata: DeviceMetadata = DeviceMetadata(),
    @SerialName(value = "cameraSpecs") val cameraSpecs: CameraSpecs? = null,
    @SerialName(value = "sdk_version") val sdkVersion: String = "2.3.0",
    @SerialName(value = "android_version") val androidVersion: Int = Build.VERSION.SDK_INT,
    @SerialName(value = "json_scheme_version") val jsonSchemeVersion: Int = 2
) {
    /**
     * The constructor SessionScanSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, sessionId: String?, sessionStartTimestamp: Long, packageName: String?, subjectId: String?, subjectMetadata: Map<String, String>?, sessionEndTimestamp: Long?, debugFaceData: MutableList<FaceScanDebugData>?, debugPalmData: MutableList<PalmScanDebugData>?, it2Tokens: MutableList<IT2Token>?, deviceMetadata: DeviceMetadata?, cameraSpecs: CameraSpecs?, sdkVersion: String?, androidVersion: Int, jsonSchemeVersion: Int,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        sessionId.also { if (seen0 and 0x1f != 0x1f) throwMissingFieldException(seen0, 0x1f, SessionScanSerializer.descriptor) }!!,
        sessionStartTimestamp,
        packageName!!,
        subjectId!!,
        subjectMetadata!!,
        if (seen0 and 0x20 == 0) null else sessionEndTimestamp,
        if (seen0 and 0x40 == 0) ArrayList() else debugFaceData!!,
        if (seen0 and 0x80 == 0) ArrayList() else debugPalmData!!,
        if (seen0 and 0x100 == 0) ArrayList() else it2Tokens!!,
        if (seen0 and 0x200 == 0) DeviceMetadata() else deviceMetadata!!,
        if (seen0 and 0x400 == 0) null else cameraSpecs,
        if (seen0 and 0x800 == 0) "2.3.0" else sdkVersion!!,
        if (seen0 and 0x1000 == 0) Build.VERSION.SDK_INT else androidVersion,
        if (seen0 and 0x2000 == 0) 2 else jsonSchemeVersion
    )

    /**
     * The serializer array fills slots 4, 6, 7 and 8 (the map and the three lists). The other
     * slots are null because writeSelf encodes those elements as primitives or names their
     * serializer inline.
     */
    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, null, MapSerializer(String.serializer(), String.serializer()), null, ListSerializer(com.sylatix.debug_sdk.FaceScanDebugDataSerializer.INSTANCE), ListSerializer(com.sylatix.debug_sdk.PalmScanDebugDataSerializer.INSTANCE), ListSerializer(com.sylatix.debug_sdk.IT2TokenSerializer.INSTANCE), null, null, null, null, null)

        /** Writes the elements in descriptor order for SessionScanSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: SessionScan, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Elements 0 to 4 are always written. They are the required ones: decoding fails
            // unless all five bits of mask 0x1f are set in seen0.
            output.encodeStringElement(serialDesc, 0, self.sessionId)
            output.encodeLongElement(serialDesc, 1, self.sessionStartTimestamp)
            output.encodeStringElement(serialDesc, 2, self.packageName)
            output.encodeStringElement(serialDesc, 3, self.subjectId)
            output.encodeSerializableElement(serialDesc, 4, `$childSerializers`[4] as KSerializer<Map<String, String>>, self.subjectMetadata)
            // From here on, an element equal to its default is skipped unless the format asks for
            // defaults. On decode its missing bit brings the same default back. For example, a
            // null end timestamp is left out, bit 0x20 stays clear, and the constructor yields
            // null again.
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.sessionEndTimestamp != null) output.encodeNullableSerializableElement(serialDesc, 5, Long.serializer() as KSerializer<Long>, self.sessionEndTimestamp)
            // An empty list is left out. Decoding then builds a new empty ArrayList, not a shared
            // one.
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.debugFaceData.isNotEmpty()) output.encodeSerializableElement(serialDesc, 6, `$childSerializers`[6] as KSerializer<MutableList<FaceScanDebugData>>, self.debugFaceData)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.debugPalmData.isNotEmpty()) output.encodeSerializableElement(serialDesc, 7, `$childSerializers`[7] as KSerializer<MutableList<PalmScanDebugData>>, self.debugPalmData)
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.it2Tokens.isNotEmpty()) output.encodeSerializableElement(serialDesc, 8, `$childSerializers`[8] as KSerializer<MutableList<IT2Token>>, self.it2Tokens)
            // The comparison uses equals against a freshly built DeviceMetadata(), so whether this
            // element is written depends on DeviceMetadata's equality.
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.deviceMetadata != DeviceMetadata()) output.encodeSerializableElement(serialDesc, 9, DeviceMetadata.serializer() as KSerializer<DeviceMetadata>, self.deviceMetadata)
            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.cameraSpecs != null) output.encodeNullableSerializableElement(serialDesc, 10, com.sylatix.debug_sdk.CameraSpecsSerializer.INSTANCE as KSerializer<CameraSpecs>, self.cameraSpecs)
            // The version string is left out only when it equals the constructor's default string.
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.sdkVersion != "2.3.0") output.encodeStringElement(serialDesc, 11, self.sdkVersion)
            // The comparison is against the encoding device's SDK level, but a missing element
            // decodes to the decoding device's level. For example, a value of 34 written on an SDK
            // 34 device is omitted, and it becomes 33 when read back on an SDK 33 device.
            if (output.shouldEncodeElementDefault(serialDesc, 12) || self.androidVersion != Build.VERSION.SDK_INT) output.encodeIntElement(serialDesc, 12, self.androidVersion)
            // Schema version 2 is the default and is omitted. Any other value is written, so a
            // reader sees it explicitly.
            if (output.shouldEncodeElementDefault(serialDesc, 13) || self.jsonSchemeVersion != 2) output.encodeIntElement(serialDesc, 13, self.jsonSchemeVersion)
        }
    }
}
