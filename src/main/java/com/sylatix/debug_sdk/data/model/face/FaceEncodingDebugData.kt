package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import com.sylatix.debug_sdk.FaceEncodingDebugDataSerializer2

/**
 * normalizedTemplate defaults to null and is a var, so it can be filled in later.
 */
@Serializable(with = FaceEncodingDebugDataSerializer2::class)
class FaceEncodingDebugData(
    val modelName: String,
    var normalizedTemplate: DoubleArray? = null,
    val encodingDetailsData: MutableList<FaceEncodingDetailsDebugData> = ArrayList()
) {
    /**
     * The constructor FaceEncodingDebugDataSerializer2 decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, modelName: String?, normalizedTemplate: DoubleArray?, encodingDetailsData: MutableList<FaceEncodingDetailsDebugData>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        modelName.also { if (seen0 and 0x1 != 0x1) throwMissingFieldException(seen0, 0x1, FaceEncodingDebugDataSerializer2.descriptor) }!!,
        if (seen0 and 0x2 == 0) null else normalizedTemplate,
        if (seen0 and 0x4 == 0) ArrayList() else encodingDetailsData!!
    )

    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, ListSerializer(com.sylatix.debug_sdk.FaceEncodingDetailsSerializer.INSTANCE))

        /** Writes the elements in descriptor order for FaceEncodingDebugDataSerializer2; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceEncodingDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.modelName)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.normalizedTemplate != null) output.encodeNullableSerializableElement(serialDesc, 1, DoubleArraySerializer() as KSerializer<DoubleArray>, self.normalizedTemplate)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.encodingDetailsData.isNotEmpty()) output.encodeSerializableElement(serialDesc, 2, `$childSerializers`[2] as KSerializer<MutableList<FaceEncodingDetailsDebugData>>, self.encodingDetailsData)
        }
    }
}
