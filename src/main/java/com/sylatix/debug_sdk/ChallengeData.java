/*
 * Wraps one challenge string, and its equality, hash and text form depend on that string alone.
 */
package com.sylatix.debug_sdk;

import o.zzfr;

public final class ChallengeData {
    public final String challenge;

    /**
     * A null challenge is reported by name through zzfr.RemoteActionCompatParcelizer before it is
     * stored.
     */
    public ChallengeData(String str) {
        if (str == null) {
            zzfr.RemoteActionCompatParcelizer("challenge");
        }
        this.challenge = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChallengeData)) {
            return false;
        }
        String other = ((ChallengeData) obj).challenge;
        // This comparison allows null, but hashCode calls challenge.hashCode() and needs a
        // non-null value.
        return this.challenge == null ? other == null : this.challenge.equals(other);
    }

    @Override
    public final int hashCode() {
        return this.challenge.hashCode();
    }

    @Override
    public final String toString() {
        return "ChallengeData(challenge=" + this.challenge + ")";
    }
}
