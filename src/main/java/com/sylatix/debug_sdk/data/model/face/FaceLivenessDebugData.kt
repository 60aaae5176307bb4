package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import com.sylatix.debug_sdk.FaceLivenessDebugDataSerializer2

/**
 * padScore stays null until assigned later; passive results are appended to this list.
 */
@Serializable(with = FaceLivenessDebugDataSerializer2::class)
class FaceLivenessDebugData(
    val modelName: String,
    val useLiveness: Boolean,
    val livenessThreshold: Double,
    var padScore: Double? = null,

    val passiveLivenessData: MutableList<FaceLivenessDetailsDebugData> = mutableListOf()
) {
    /**
     * The constructor FaceLivenessDebugDataSerializer2 decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, modelName: String?, useLiveness: Boolean, livenessThreshold: Double, padScore: Double?, passiveLivenessData: MutableList<FaceLivenessDetailsDebugData>?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        modelName.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, FaceLivenessDebugDataSerializer2.descriptor) }!!,
        useLiveness,
        livenessThreshold,
        if (seen0 and 0x8 == 0) null else padScore,
        if (seen0 and 0x10 == 0) mutableListOf() else passiveLivenessData!!
    )

    companion object {
        /** The serializers of the elements that need their own, by element index. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(null, null, null, null, ListSerializer(com.sylatix.debug_sdk.FaceLivenessDetailsDebugDataSerializer.instance))

        /** Writes the elements in descriptor order for FaceLivenessDebugDataSerializer2; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FaceLivenessDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.modelName)
            output.encodeBooleanElement(serialDesc, 1, self.useLiveness)
            output.encodeDoubleElement(serialDesc, 2, self.livenessThreshold)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.padScore != null) output.encodeNullableSerializableElement(serialDesc, 3, Double.serializer() as KSerializer<Double>, self.padScore)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.passiveLivenessData.isNotEmpty()) output.encodeSerializableElement(serialDesc, 4, `$childSerializers`[4] as KSerializer<MutableList<FaceLivenessDetailsDebugData>>, self.passiveLivenessData)
        }
    }
}
