/*
 * Holds four configuration values as a Parcelable data class, plus the hooks ConfigDataSerializer
 * uses. The secondary constructor rejects input where any field was not read, and the static
 * writer encodes the fields by element index.
 */
package com.sylatix.similarity_search.data.model

import android.os.Parcelable

import com.sylatix.similarity_search.ConfigDataSerializer

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

// Serialized by ConfigDataSerializer, which calls the two members below.
@Parcelize
data class ConfigData(
    val outputLength: Int,
    val threshold: Float,
    val max4Norm: Float,
    val auxiliaryToken: String
) : Parcelable {

    /** ConfigDataSerializer's constructor: seen has a bit per field read; all four are required. */
    constructor(seen: Int, outputLength: Int, threshold: Float, max4Norm: Float, auxiliaryToken: String?, marker: Any?) :
        this(outputLength, threshold, max4Norm, requireFields(seen, auxiliaryToken))

    companion object {
        @OptIn(InternalSerializationApi::class)
        private fun requireFields(seen: Int, auxiliaryToken: String?): String {
            // 15 is binary 1111, one bit for each of elements 0 to 3; for example, seen = 7 means
            // auxiliaryToken was not read, so this throws instead of building an instance.
            if (seen and 15 != 15) throwMissingFieldException(seen, 15, ConfigDataSerializer.descriptor)
            // This line is reached only when all four bits are set.
            return auxiliaryToken!!
        }

        /** Writes the fields in ConfigDataSerializer's element order. */
        @JvmStatic
        fun `write$Self$similarity_search_prodRelease`(self: ConfigData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // These element indices 0 to 3 must match the bit positions checked in requireFields.
            output.encodeIntElement(serialDesc, 0, self.outputLength)
            output.encodeFloatElement(serialDesc, 1, self.threshold)
            output.encodeFloatElement(serialDesc, 2, self.max4Norm)
            output.encodeStringElement(serialDesc, 3, self.auxiliaryToken)
        }
    }
}
