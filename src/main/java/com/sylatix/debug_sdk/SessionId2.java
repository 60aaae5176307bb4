/*
 * Wraps a session id string and rejects null at construction; SessionInsertFunction reads it to
 * tag challenges.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionId2 {
    public final String sessionId;

    public SessionId2(String str) {
        if (str == null) {
            NullChecks.throwParameterIsNull("sessionId");
        }
        this.sessionId = str;
    }
}
