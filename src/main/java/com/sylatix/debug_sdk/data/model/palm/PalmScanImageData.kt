/*
 * Describes one captured palm image by its name plus optional quality and angle measurements, with
 * the decoding constructor and writeSelf that PalmScanImageSerializer uses. Every element is
 * written on each encode, nulls included, and decoding requires all eight bits of seen0. The two
 * sides therefore agree only while the element order 0–7 matches in both.
 */
package com.sylatix.debug_sdk.data.model.palm

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import com.sylatix.debug_sdk.PalmScanImageSerializer

/**
 * None of the parameters has a default, so even the nullable measurements are required elements in
 * the serial form.
 */
@Serializable(with = PalmScanImageSerializer::class)
class PalmScanImageData(
    val imageName: String,
    val type: Int?,
    val intensity: Float?,
    val sharpness: Float?,
    val contrast: Float?,
    val backgroundBrightnessRatio: Float?,
    val angleX: Float?,
    val angleY: Float?,
) {
    /**
     * The constructor PalmScanImageSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, imageName: String?, type: Int?, intensity: Float?, sharpness: Float?, contrast: Float?, backgroundBrightnessRatio: Float?, angleX: Float?, angleY: Float?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        imageName.also { if (seen0 and 0xff != 0xff) throwMissingFieldException(seen0, 0xff, PalmScanImageSerializer.descriptor) }!!,
        type,
        intensity,
        sharpness,
        contrast,
        backgroundBrightnessRatio,
        angleX,
        angleY
    )

    /**
     * Every element here uses a built-in serializer, so no per-element child serializer array is
     * kept.
     */
    companion object {
        /** Writes the elements in descriptor order for PalmScanImageSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: PalmScanImageData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // No element is guarded by shouldEncodeElementDefault; a null type, for example, is
            // still encoded as an explicit null, so decoding sets bit 1 and the 0xff check passes.
            output.encodeStringElement(serialDesc, 0, self.imageName)
            output.encodeNullableSerializableElement(serialDesc, 1, Int.serializer() as KSerializer<Int>, self.type)
            output.encodeNullableSerializableElement(serialDesc, 2, Float.serializer() as KSerializer<Float>, self.intensity)
            output.encodeNullableSerializableElement(serialDesc, 3, Float.serializer() as KSerializer<Float>, self.sharpness)
            output.encodeNullableSerializableElement(serialDesc, 4, Float.serializer() as KSerializer<Float>, self.contrast)
            output.encodeNullableSerializableElement(serialDesc, 5, Float.serializer() as KSerializer<Float>, self.backgroundBrightnessRatio)
            output.encodeNullableSerializableElement(serialDesc, 6, Float.serializer() as KSerializer<Float>, self.angleX)
            // Leaving any of these eight writes out would leave its bit clear in seen0 and make
            // decoding fail in throwMissingFieldException.
            output.encodeNullableSerializableElement(serialDesc, 7, Float.serializer() as KSerializer<Float>, self.angleY)
        }
    }
}
