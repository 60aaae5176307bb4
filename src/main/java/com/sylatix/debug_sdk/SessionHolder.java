/*
 * Wraps a single SessionDataParams, rejecting null through NullChecks before storing it.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionHolder {

    public final SessionDataParams session;

    public SessionHolder(SessionDataParams session) {
        if (session == null) {
            NullChecks.throwParameterIsNull("session");
        }
        this.session = session;
    }

}
