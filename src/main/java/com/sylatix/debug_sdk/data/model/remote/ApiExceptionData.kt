package com.sylatix.debug_sdk.data.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import com.sylatix.debug_sdk.ApiExceptionDataSerializer

@Serializable(with = ApiExceptionDataSerializer::class)
data class ApiExceptionData(
    val errorCode: String,
    val errorMessage: String,
    val internalCode: Int?
) {
    /**
     * The constructor ApiExceptionDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, errorCode: String?, errorMessage: String?, internalCode: Int?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        errorCode.also { if (seen0 and 0x7 != 0x7) throwMissingFieldException(seen0, 0x7, ApiExceptionDataSerializer.descriptor) }!!,
        errorMessage!!,
        internalCode
    )

    companion object {
        /** Writes the elements in descriptor order for ApiExceptionDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: ApiExceptionData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.errorCode)
            output.encodeStringElement(serialDesc, 1, self.errorMessage)
            output.encodeNullableSerializableElement(serialDesc, 2, Int.serializer() as KSerializer<Int>, self.internalCode)
        }
    }

    /**
     * Only these six codes are fatal; a null internalCode returns false.
     */
    fun isFatal(): Boolean =
        internalCode == 3010 ||
        internalCode == 3020 ||
        internalCode == 3030 ||
        internalCode == 3040 ||
        internalCode == 3050 ||
        internalCode == 3060
}
