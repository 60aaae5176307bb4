/*
 * Supplies the kotlinx serializer for ErrorReportDataContainerRequestModel. It always returns the
 * one shared serializer instance instead of creating a new one.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel;

import kotlinx.serialization.KSerializer;

public final class ErrorReportDataContainerRequestModelCompanion {
    public ErrorReportDataContainerRequestModelCompanion() {
    }

    public final KSerializer<ErrorReportDataContainerRequestModel> serializer() {
        return ErrorReportDataContainerRequestModelSerializer.$$INSTANCE;
    }
}
