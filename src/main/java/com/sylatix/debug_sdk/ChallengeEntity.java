/*
 * Value object pairing challenge data with the session id it belongs to; ChallengeInsertionAdapter
 * binds both fields into challenge_table rows.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class ChallengeEntity {

    public final String data;
    public final String sessionId;

    /**
     * Both arguments are required, and a null one is reported through
     * NullChecks.throwParameterIsNull before either field is assigned.
     */
    public ChallengeEntity(String data, String sessionId) {
        if (data == null) {
            NullChecks.throwParameterIsNull("data");
        }
        if (sessionId == null) {
            NullChecks.throwParameterIsNull("sessionId");
        }
        this.data = data;
        this.sessionId = sessionId;
    }

    @Override
    public final String toString() {
        return "ChallengeEntity(data=" + this.data + ", sessionId=" + this.sessionId + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with multiplier 31 over the same fields equals compares, e.g.
        // data hash 1 and sessionId hash 2 give 1*31 + 2 = 33.
        return (this.data.hashCode() * 31) + this.sessionId.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChallengeEntity)) {
            return false;
        }
        ChallengeEntity challengeEntity = (ChallengeEntity) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.data == null ? challengeEntity.data != null : !this.data.equals(challengeEntity.data)) {
            return false;
        }
        if (this.sessionId == null ? challengeEntity.sessionId != null : !this.sessionId.equals(challengeEntity.sessionId)) {
            return false;
        }
        return true;
    }
}
