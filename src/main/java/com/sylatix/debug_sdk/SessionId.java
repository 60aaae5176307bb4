/*
 * Wraps a single session id string, passing a null id to a NullChecks helper before storing it.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionId {
    public final String sessionId;

    public SessionId(String sessionId) {
        if (sessionId == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionId");
        }
        this.sessionId = sessionId;
    }
}
