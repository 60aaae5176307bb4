package com.sylatix.debug_sdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.debug_sdk.SubjectMetadataCreator

/**
 * Subject Metadata to be shared with the Consumer Debug SDK
 *
 * @property subjectId The subject identifier
 * @property sessionId The current session identifier
 * @property metadata Additional metadata
 */
class SubjectMetadata(
    val subjectId: String,
    val sessionId: String,
    val metadata: Map<String, String>
): Parcelable {
    /**
     * Zero because only strings and an int are written, no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.subjectId)
        parcel.writeString(this.sessionId)
        // The count comes before the pairs so the reader knows how many key/value strings follow.
        // The reading side must use this same order.
        parcel.writeInt(this.metadata.size)
        for (entry in this.metadata.entries) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectMetadata> = SubjectMetadataCreator()
    }
}
