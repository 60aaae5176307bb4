/*
 * Returns the shared ApiExceptionData serializer singleton for kotlinx.serialization formats.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.ApiExceptionData;

import kotlinx.serialization.KSerializer;

public final class ApiExceptionDataCompanion {
    public final KSerializer<ApiExceptionData> serializer() {
        return ApiExceptionDataSerializer.INSTANCE;
    }
}
