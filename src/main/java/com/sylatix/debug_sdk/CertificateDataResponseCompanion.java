/*
 * Returns the shared CertificateDataResponseSerializer.INSTANCE as the kotlinx serializer for
 * CertificateDataResponse instead of building one per call.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.CertificateDataResponse;

import kotlinx.serialization.KSerializer;

public final class CertificateDataResponseCompanion {
    public final KSerializer<CertificateDataResponse> serializer() {
        return CertificateDataResponseSerializer.INSTANCE;
    }
}
