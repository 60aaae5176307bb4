/*
 * Stateless RxJava Function, shared through INSTANCE, that turns a remote CertificateDataResponse
 * into a CertificateData holding only the response's certificate.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.CertificateDataResponse;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class CertificateResponseMapper implements Function {
    public static final CertificateResponseMapper INSTANCE = new CertificateResponseMapper();

    @Override
    public final Object apply(Object value) {
        CertificateDataResponse response = (CertificateDataResponse) value;
        if (response != null) {
            return new CertificateData(response.getCertificate());
        }
        // A null response throws a NullPointerException naming "response" rather than mapping to
        // an empty certificate.
        throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("response")), NullChecks.class.getName());
    }
}
