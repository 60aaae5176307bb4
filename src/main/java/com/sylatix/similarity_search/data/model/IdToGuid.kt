package com.sylatix.similarity_search.data.model

import android.os.Parcelable

import com.sylatix.similarity_search.IdToGuidSerializer

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

// Serialized by IdToGuidSerializer, which calls the two members below.
@Parcelize
data class IdToGuid (
    val id: Int,
    val guid: String
): Parcelable {

    /** IdToGuidSerializer's constructor: seen has a bit per field read; both are required. */
    constructor(seen: Int, id: Int, guid: String?, marker: Any?) : this(id, requireFields(seen, guid))

    companion object {
        @OptIn(InternalSerializationApi::class)
        private fun requireFields(seen: Int, guid: String?): String {
            if (seen and 3 != 3) throwMissingFieldException(seen, 3, IdToGuidSerializer.descriptor)
            return guid!!
        }

        /** Writes the fields in IdToGuidSerializer's element order. */
        @JvmStatic
        fun `write$Self$similarity_search_prodRelease`(self: IdToGuid, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.id)
            output.encodeStringElement(serialDesc, 1, self.guid)
        }
    }
}
