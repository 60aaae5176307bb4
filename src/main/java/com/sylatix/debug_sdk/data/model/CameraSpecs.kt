/*
 * Describes a camera's capabilities as nine nullable values and serializes them through
 * CameraSpecsSerializer. That serializer reads through the seen0 constructor and writes through
 * writeSelf. writeSelf numbers the elements 0 to 8 in constructor parameter order, and the entries
 * of $childSerializers are looked up by the same indices. Reordering a property therefore means
 * changing the constructor, writeSelf and $childSerializers together.
 */
package com.sylatix.debug_sdk.data.model

import com.sylatix.debug_sdk.data.model.face.SizeDebugData
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import com.sylatix.debug_sdk.CameraSpecsSerializer

/**
 * The seen0 constructor requires every bit of the mask 0x1ff, bits 0 to 8, so all nine elements
 * are required even though each is nullable. For example, seen0 = 0x0ff, with exposureTime absent,
 * throws a missing-field exception.
 */
@Serializable(with = CameraSpecsSerializer::class)
class CameraSpecs(
    val focalLength: String?,
    val apertures: String?,
    val flash: Boolean?,
    val sensorSize: String?,
    val sensorOrientation: Int?,
    val sensorResolution: SizeDebugData?,
    val faceDetectionSupport: Boolean?,
    val iso: List<Int>?,
    val exposureTime: List<Long>?
) {
    /**
     * The constructor CameraSpecsSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, focalLength: String?, apertures: String?, flash: Boolean?, sensorSize: String?, sensorOrientation: Int?, sensorResolution: SizeDebugData?, faceDetectionSupport: Boolean?, iso: List<Int>?, exposureTime: List<Long>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        focalLength.also { if (seen0 and 0x1ff != 0x1ff) throwMissingFieldException(seen0, 0x1ff, CameraSpecsSerializer.descriptor) },
        apertures,
        flash,
        sensorSize,
        sensorOrientation,
        sensorResolution,
        faceDetectionSupport,
        iso,
        exposureTime
    )

    /**
     * Only indices 7 and 8 of $childSerializers hold serializers. The other elements use built-in
     * serializers or the SizeDebugData serializer, named directly in writeSelf.
     */
    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null, null, null, ListSerializer(Int.serializer()), ListSerializer(Long.serializer()))

        /** Writes the elements in descriptor order for CameraSpecsSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: CameraSpecs, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // No element is skipped. Each one is written even when null, since none of the nine
            // has a default value.
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer() as KSerializer<String>, self.focalLength)
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer() as KSerializer<String>, self.apertures)
            output.encodeNullableSerializableElement(serialDesc, 2, Boolean.serializer() as KSerializer<Boolean>, self.flash)
            output.encodeNullableSerializableElement(serialDesc, 3, String.serializer() as KSerializer<String>, self.sensorSize)
            output.encodeNullableSerializableElement(serialDesc, 4, Int.serializer() as KSerializer<Int>, self.sensorOrientation)
            // The SizeDebugData serializer is referenced directly here, which is why index 5 in
            // $childSerializers stays null.
            output.encodeNullableSerializableElement(serialDesc, 5, com.sylatix.debug_sdk.SizeDebugDataSerializer.INSTANCE as KSerializer<SizeDebugData>, self.sensorResolution)
            output.encodeNullableSerializableElement(serialDesc, 6, Boolean.serializer() as KSerializer<Boolean>, self.faceDetectionSupport)
            // Indices 7 and 8 reuse the list serializers built once in $childSerializers instead
            // of building a new ListSerializer on every call.
            output.encodeNullableSerializableElement(serialDesc, 7, `$childSerializers`[7] as KSerializer<List<Int>>, self.iso)
            output.encodeNullableSerializableElement(serialDesc, 8, `$childSerializers`[8] as KSerializer<List<Long>>, self.exposureTime)
        }
    }
}
