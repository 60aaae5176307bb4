package com.sylatix.debug_sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.UploadAPIFileDataSerializer

/**
 * Data Transfer Object class for Uploading file.
 * @property filename name of the file.
 * @property data file data.
 */
@Serializable(with = UploadAPIFileDataSerializer::class)
data class UploadAPIFileData(
    var filename: String,
    var data: String
) {
    /**
     * The constructor UploadAPIFileDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, filename: String?, data: String?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        filename.also { if (seen0 and 0x3 != 0x3) throwMissingFieldException(seen0, 0x3, UploadAPIFileDataSerializer.descriptor) }!!,
        data!!
    )

    companion object {
        /** Writes the elements in descriptor order for UploadAPIFileDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: UploadAPIFileData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.filename)
            output.encodeStringElement(serialDesc, 1, self.data)
        }
    }
}
