/*
 * Maps a CertificateData to the result of issuing a session with it: apply pairs the certificate
 * with the session id captured at construction and passes that SessionCertificateRequest to the
 * manager's serializedIssueInfoUseCase, returning what invoke yields.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class CertificateDataMapper implements Function {
    public final String sessionId;
    public final DebugSessionManager transformer;

    public CertificateDataMapper(DebugSessionManager debugSessionManager, String sessionId) {
        this.transformer = debugSessionManager;
        this.sessionId = sessionId;
    }

    @Override
    public final Object apply(Object value) {
        CertificateData certificateData = (CertificateData) value;
        if (certificateData != null) {
            IssueSessionUseCase issueSessionUseCase = this.transformer.serializedIssueInfoUseCase;
            return issueSessionUseCase.invoke(new SessionCertificateRequest(this.sessionId, certificateData));
        }
        // A null certificate ends the chain with a NullPointerException naming the parameter.
        throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("certificateData")), NullChecks.class.getName());
    }
}
