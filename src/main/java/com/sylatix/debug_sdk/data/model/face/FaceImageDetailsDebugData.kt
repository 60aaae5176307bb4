/*
 * Holds the name, pixel size, Euler angles, bounding box and quality measures of one face image;
 * FaceImageDebugData keeps a list of these. FaceImageDetailsSerializer decodes through the seen0
 * constructor and encodes through writeSelf, and each nested object is handed to its own type's
 * serializer.
 */
package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FaceImageDetailsSerializer

/**
 * Every property is required and has no default, so the seen0 constructor checks the full mask
 * 0x1f (five bits). For example, seen0 = 0x0f gives 0x0f and 0x1f = 0x0f, which is not 0x1f, so it
 * throws because element 4, imageQuality, was never read.
 */
@Serializable(with = FaceImageDetailsSerializer::class)
class FaceImageDetailsDebugData(
    val imageName: String,
    val faceImageSize: FaceImageSize,
    val faceEuler: FaceEulerDebugData,
    val faceBoundingBox: FaceBoundingBoxDebugData,
    val imageQuality: FaceImageQualityDebugData
) {
    /**
     * The constructor FaceImageDetailsSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, imageName: String?, faceImageSize: FaceImageSize?, faceEuler: FaceEulerDebugData?, faceBoundingBox: FaceBoundingBoxDebugData?, imageQuality: FaceImageQualityDebugData?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        imageName.also { if (seen0 and 0x1f != 0x1f) throwMissingFieldException(seen0, 0x1f, FaceImageDetailsSerializer.descriptor) }!!,
        faceImageSize!!,
        faceEuler!!,
        faceBoundingBox!!,
        imageQuality!!
    )

    companion object {
        /** Writes the elements in descriptor order for FaceImageDetailsSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceImageDetailsDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Indexes 0 to 4 must match the element order of
            // FaceImageDetailsSerializer.descriptor. Each element is written without a
            // shouldEncodeElementDefault check because none has a default that could be skipped.
            output.encodeStringElement(serialDesc, 0, self.imageName)
            output.encodeSerializableElement(serialDesc, 1, com.sylatix.debug_sdk.FaceImageSizeSerializer.instance as KSerializer<FaceImageSize>, self.faceImageSize)
            output.encodeSerializableElement(serialDesc, 2, com.sylatix.debug_sdk.FaceEulerDebugDataSerializer.INSTANCE as KSerializer<FaceEulerDebugData>, self.faceEuler)
            output.encodeSerializableElement(serialDesc, 3, com.sylatix.debug_sdk.FaceBoundingBoxDebugDataSerializer.INSTANCE as KSerializer<FaceBoundingBoxDebugData>, self.faceBoundingBox)
            output.encodeSerializableElement(serialDesc, 4, com.sylatix.debug_sdk.FaceImageQualityDebugDataSerializer.INSTANCE as KSerializer<FaceImageQualityDebugData>, self.imageQuality)
        }
    }
}
