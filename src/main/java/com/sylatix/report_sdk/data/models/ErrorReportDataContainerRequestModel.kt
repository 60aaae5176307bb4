package com.sylatix.report_sdk.data.models

import com.sylatix.report_sdk.ErrorReportDataContainerRequestModelSerializer
import com.sylatix.report_sdk.ErrorReportDataRequestModelSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ErrorReportDataContainerRequestModelSerializer::class)
data class ErrorReportDataContainerRequestModel(
    val errors: List<ErrorReportDataRequestModel>,
    val version: String,
    val sdkName: String,
    val packageName: String
) {
    /**
     * The constructor the serializer decodes with: bit i of seen0 is set for each element read, and
     * all four are required.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, errors: List<ErrorReportDataRequestModel>?, version: String?, sdkName: String?, packageName: String?,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        errors.also { if (seen0 and 0xf != 0xf) throwMissingFieldException(seen0, 0xf, ErrorReportDataContainerRequestModelSerializer.descriptor) }!!,
        version!!, sdkName!!, packageName!!
    )

    companion object {
        /** The serializers of the elements that need their own: the list of error reports. */
        @JvmField
        val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(ListSerializer(ErrorReportDataRequestModelSerializer.INSTANCE), null, null, null)

        /** Writes the four elements, in descriptor order, for the serializer. */
        @JvmStatic
        @JvmName("write\$Self\$report_sdk_prodRelease")
        fun writeSelf(self: ErrorReportDataContainerRequestModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            @Suppress("UNCHECKED_CAST")
            output.encodeSerializableElement(serialDesc, 0, `$childSerializers`[0] as KSerializer<List<ErrorReportDataRequestModel>>, self.errors)
            output.encodeStringElement(serialDesc, 1, self.version)
            output.encodeStringElement(serialDesc, 2, self.sdkName)
            output.encodeStringElement(serialDesc, 3, self.packageName)
        }
    }
}
