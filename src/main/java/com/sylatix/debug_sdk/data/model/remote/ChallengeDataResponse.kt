package com.sylatix.debug_sdk.data.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.ChallengeDataResponseSerializer

/**
 * Decoding fails if the challenge field is missing, since it has no default.
 */
@Serializable(with = ChallengeDataResponseSerializer::class)
class ChallengeDataResponse(val challenge: String) {
    /**
     * The constructor ChallengeDataResponseSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, challenge: String?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        challenge.also { if (seen0 and 0x1 != 0x1) throwMissingFieldException(seen0, 0x1, ChallengeDataResponseSerializer.descriptor) }!!
    )

    companion object {
        /** Writes the elements in descriptor order for ChallengeDataResponseSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: ChallengeDataResponse, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.challenge)
        }
    }
}
