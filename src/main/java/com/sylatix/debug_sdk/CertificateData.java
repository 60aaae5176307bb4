/*
 * Wraps one certificate string as a value object: the constructor refuses null, and equality,
 * hashing and the text form all come from that single string, so two instances holding equal
 * strings behave as the same key in hashed collections.
 */
package com.sylatix.debug_sdk;

import lib.Preconditions;

public final class CertificateData {
    public final String certificate;

    public CertificateData(final String certificate) {
        if (certificate == null) {
            // Null is refused here, which lets hashCode call certificate.hashCode() without a null
            // guard.
            Preconditions.throwParameterIsNull("certificate");
        }
        this.certificate = certificate;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificateData)) {
            return false;
        }
        CertificateData certificateData = (CertificateData) obj;
        if (this.certificate != null ? !this.certificate.equals(certificateData.certificate) : certificateData.certificate != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.certificate.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.certificate;
        return "CertificateData(certificate=" + str + ")";
    }

    public final String getCertificate() {
        return certificate;
    }
}
