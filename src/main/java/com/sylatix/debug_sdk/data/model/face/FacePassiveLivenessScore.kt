package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FacePassiveLivenessScoreSerializer

/**
 * Neither probability nor distance is range-checked here; any Float values serialize as given.
 */
@Serializable(with = FacePassiveLivenessScoreSerializer::class)
class FacePassiveLivenessScore(val probability: Float, val distance: Float) {
    /**
     * The constructor FacePassiveLivenessScoreSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, probability: Float, distance: Float,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        probability.also { if (seen0 and 0x3 != 0x3) throwMissingFieldException(seen0, 0x3, FacePassiveLivenessScoreSerializer.descriptor) },
        distance
    )

    companion object {
        /** Writes the elements in descriptor order for FacePassiveLivenessScoreSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FacePassiveLivenessScore, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeFloatElement(serialDesc, 0, self.probability)
            output.encodeFloatElement(serialDesc, 1, self.distance)
        }
    }
}
