package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import com.sylatix.debug_sdk.FaceDetectionDebugDataSerializer

/**
 * The default list is mutable so detection details can be appended after construction.
 */
@Serializable(with = FaceDetectionDebugDataSerializer::class)
class FaceDetectionDebugData(
    val modelName: String,
    val detectionDetailsData: MutableList<FaceDetectionDetailsDebugData> = ArrayList()
) {
    /**
     * The constructor FaceDetectionDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, modelName: String?, detectionDetailsData: MutableList<FaceDetectionDetailsDebugData>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        modelName.also { if (seen0 and 0x1 != 0x1) throwMissingFieldException(seen0, 0x1, FaceDetectionDebugDataSerializer.descriptor) }!!,
        if (seen0 and 0x2 == 0) ArrayList() else detectionDetailsData!!
    )

    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, ListSerializer(com.sylatix.debug_sdk.FaceDetectionDetailsSerializer.INSTANCE))

        /** Writes the elements in descriptor order for FaceDetectionDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceDetectionDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.modelName)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.detectionDetailsData.isNotEmpty()) output.encodeSerializableElement(serialDesc, 1, `$childSerializers`[1] as KSerializer<MutableList<FaceDetectionDetailsDebugData>>, self.detectionDetailsData)
        }
    }
}
