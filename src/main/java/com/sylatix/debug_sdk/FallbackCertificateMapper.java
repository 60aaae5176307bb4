package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class FallbackCertificateMapper implements Function {
    public static final FallbackCertificateMapper INSTANCE = new FallbackCertificateMapper();

    /**
     * Keeps the decoded certificate only if CryptoUtils.parseCertificate accepts it. Any parse
     * exception becomes a failed Single holding an IllegalStateException with the original as
     * cause.
     */
    @Override
    public final Object apply(Object obj) {
        Single result;
        if (((CertificateDecoder) obj) != null) {
            // decode() sits outside the try, so its exceptions propagate instead of becoming a
            // failed result.
            CertificateData decode = ((CertificateDecoder) obj).decode();
            try {
                CryptoUtils.parseCertificate(decode.certificate);
                result = Single.just(decode);
            } catch (Exception e) {
                result = Single.error(new IllegalStateException("Fallback certificate is not valid", e));
            }
            return result;
        }
        throw NullChecks.values(new NullPointerException(NullChecks.HWType("it")), NullChecks.class.getName());
    }
}
