/*
 * Checks a certificate string received from a backend against a locally decoded trusted
 * certificate, and stores it if it passes. The remote text is parsed as an X.509 certificate, and
 * its signature is verified with the public key of the decoded domain certificate. It is then
 * saved through the injected store together with its expiry time, and a fresh CertificateData is
 * returned. Any failure on this path is logged and rethrown as an IllegalStateException.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import java.security.cert.X509Certificate;

import lib.Preconditions;
import o.BiMapper;

public final class CertificateValidator implements BiMapper {
    public final CertificateExistsUseCase certificateStore;

    public CertificateValidator(final CertificateExistsUseCase certificateStore) {
        this.certificateStore = certificateStore;
    }

    /**
     * Generic two-argument entry point: it casts both arguments and delegates, so arguments of
     * other types fail with ClassCastException.
     */
    @Override
    public final Object apply(final Object remote, final Object domain) {
        return verifyCertificate((CertificateData) remote, (CertificateDecoder) domain);
    }

    public final CertificateData verifyCertificate(CertificateData remoteCertificateData,
                                                   CertificateDecoder domainCertificateData) {
        if (remoteCertificateData == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("remoteCertificateData")),
                    Preconditions.class.getName());
        }
        if (domainCertificateData == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("domainCertificateData")),
                    Preconditions.class.getName());
        }
        try {
            String remoteCertificate = remoteCertificateData.getCertificate();
            X509Certificate parseCertificate = CryptoUtils.parseCertificate(remoteCertificate);

            String domainCertificate = domainCertificateData.decode().getCertificate();

            // verify throws when the remote certificate was not signed with the domain key; the
            // catch below receives it, so nothing is saved.
            parseCertificate.verify(CryptoUtils.parseCertificate(domainCertificate).getPublicKey());

            String certificate = remoteCertificateData.getCertificate();
            // The stored expiry is the certificate's notAfter date in epoch milliseconds.
            CertificateExistsUseCase.getRepository(certificateStore).saveCertificate(new CertificateEntity(certificate, parseCertificate.getNotAfter().getTime()));
            return new CertificateData(remoteCertificateData.getCertificate());
        } catch (Exception e) {
            LogsKt.logMessage("Error while getting certificate from backend, will use fallback certificate instead, error: " + e);
            throw new IllegalStateException("Certificate downloaded from backend API is not valid, will use fallback certificate instead");
        }
    }
}
