/*
 * Returns the shared ErrorReportDataRequestModelSerializer instance as the kotlinx serializer for
 * ErrorReportDataRequestModel, without creating a new serializer per call.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.models.ErrorReportDataRequestModel;

import kotlinx.serialization.KSerializer;

public final class ErrorReportDataRequestModelCompanion {
    public ErrorReportDataRequestModelCompanion() {
    }

    public final KSerializer<ErrorReportDataRequestModel> serializer() {
        return ErrorReportDataRequestModelSerializer.INSTANCE;
    }
}
