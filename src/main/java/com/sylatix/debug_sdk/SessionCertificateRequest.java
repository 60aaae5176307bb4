/*
 * Immutable request holding a session id and its certificate data. IssueSessionUseCase casts its
 * parameter to this type and queries issues by the session id.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionCertificateRequest {
    public final CertificateData certificateData;
    public final String sessionId;

    /**
     * Both arguments go through a null check before the fields are set.
     */
    public SessionCertificateRequest(String sessionId, CertificateData certificateData) {
        if (sessionId == null) {
            NullChecks.throwParameterIsNull("sessionId");
        }
        if (certificateData == null) {
            NullChecks.throwParameterIsNull("certificateData");
        }
        this.sessionId = sessionId;
        this.certificateData = certificateData;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    /**
     * The certificate data rides along with the session id so later mapping steps can read both
     * from one object.
     */
    public final CertificateData getCertificateData() {
        return this.certificateData;
    }
}
