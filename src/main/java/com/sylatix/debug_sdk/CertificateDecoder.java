/*
 * Holds a Base64-encoded certificate string, rejecting null at construction, and on each decode
 * call wraps the decoded text in a new CertificateData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.extensions.Base64Helper;

import o.NullChecks;

public final class CertificateDecoder {
    public final String encodedCertificate;

    public CertificateDecoder(String str) {
        if (str == null) {
            NullChecks.throwParameterIsNull("encodedCertificate");
        }
        this.encodedCertificate = str;
    }

    public final CertificateData decode() {
        return new CertificateData(Base64Helper.INSTANCE.b64DecodeToString(this.encodedCertificate));
    }
}
