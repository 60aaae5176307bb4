package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import com.sylatix.debug_sdk.FaceRejectedImageDebugDataSerializer

/**
 * Lists every rejection reason as text, so one image can carry several.
 */
@Serializable(with = FaceRejectedImageDebugDataSerializer::class)
class FaceRejectedImageDebugData(
    val imageName: String,
    val faceImageSize: FaceImageSize,
    val faceEuler: FaceEulerDebugData,
    val imageQuality: FaceImageQualityDebugData,
    val rejectionReasons: List<String>
) {
    /**
     * The constructor FaceRejectedImageDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, imageName: String?, faceImageSize: FaceImageSize?, faceEuler: FaceEulerDebugData?, imageQuality: FaceImageQualityDebugData?, rejectionReasons: List<String>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        imageName.also { if (seen0 and 0x1f != 0x1f) throwMissingFieldException(seen0, 0x1f, FaceRejectedImageDebugDataSerializer.descriptor) }!!,
        faceImageSize!!,
        faceEuler!!,
        imageQuality!!,
        rejectionReasons!!
    )

    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, null, ListSerializer(String.serializer()))

        /** Writes the elements in descriptor order for FaceRejectedImageDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceRejectedImageDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.imageName)
            output.encodeSerializableElement(serialDesc, 1, com.sylatix.debug_sdk.FaceImageSizeSerializer.instance as KSerializer<FaceImageSize>, self.faceImageSize)
            output.encodeSerializableElement(serialDesc, 2, com.sylatix.debug_sdk.FaceEulerDebugDataSerializer.INSTANCE as KSerializer<FaceEulerDebugData>, self.faceEuler)
            output.encodeSerializableElement(serialDesc, 3, com.sylatix.debug_sdk.FaceImageQualityDebugDataSerializer.INSTANCE as KSerializer<FaceImageQualityDebugData>, self.imageQuality)
            output.encodeSerializableElement(serialDesc, 4, `$childSerializers`[4] as KSerializer<List<String>>, self.rejectionReasons)
        }
    }
}
