package com.sylatix.report_sdk.data.models

import com.sylatix.report_sdk.ErrorReportDataRequestModelSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Error report data request.
 *
 * @property uuid Error identifier.
 * @property name Error name.
 * @property message Error message.
 * @property stacktrace Error stacktrace.
 * @property isFatal Fatal flag.
 * @property timestamp Occurrence time.
 * @constructor Create Error report data request
 */
@Serializable(with = ErrorReportDataRequestModelSerializer::class)
data class ErrorReportDataRequestModel(
    val uuid: String,
    val name: String?,
    val message: String?,
    val stacktrace: String,
    val isFatal: Boolean,
    val timestamp: Long
) {
    /**
     * The constructor the serializer decodes with: bit i of seen0 is set for each element read, and
     * all six are required.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, uuid: String?, name: String?, message: String?, stacktrace: String?, isFatal: Boolean, timestamp: Long,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        uuid.also { if (seen0 and 0x3f != 0x3f) throwMissingFieldException(seen0, 0x3f, ErrorReportDataRequestModelSerializer.descriptor) }!!,
        name, message, stacktrace!!, isFatal, timestamp
    )

    companion object {
        /** Writes the six elements, in descriptor order, for the serializer. */
        @JvmStatic
        @JvmName("write\$Self\$report_sdk_prodRelease")
        fun writeSelf(self: ErrorReportDataRequestModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.uuid)
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), self.name)
            output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), self.message)
            output.encodeStringElement(serialDesc, 3, self.stacktrace)
            output.encodeBooleanElement(serialDesc, 4, self.isFatal)
            output.encodeLongElement(serialDesc, 5, self.timestamp)
        }
    }
}
