/*
 * Immutable holder carrying a session id, a list of file info and a DebugFileType, with
 * value-based equals, hashCode and toString over all three fields.
 */
package com.sylatix.debug_sdk;

import java.util.List;

import o.NullChecks;

public final class SessionParam2 {

    public final String sessionId;
    /**
     * The list is stored as passed, not copied, so later changes by the caller show up in
     * equality, hashing and toString.
     */
    public final List filesInfo;
    public final DebugFileType debugFileType;

    /**
     * All three arguments are checked for null through NullChecks.throwParameterIsNull before any
     * field is assigned.
     */
    public SessionParam2(String sessionId, List filesInfo, DebugFileType debugFileType) {
        if (sessionId == null) {
            NullChecks.throwParameterIsNull("sessionId");
        }
        if (filesInfo == null) {
            NullChecks.throwParameterIsNull("filesInfo");
        }
        if (debugFileType == null) {
            NullChecks.throwParameterIsNull("debugFileType");
        }
        this.sessionId = sessionId;
        this.filesInfo = filesInfo;
        this.debugFileType = debugFileType;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final List getFilesInfo() {
        return this.filesInfo;
    }

    public final DebugFileType getDebugFileType() {
        return this.debugFileType;
    }

    @Override
    public final String toString() {
        // The printed name is Param, not the class name.
        return "Param(sessionId=" + this.sessionId + ", filesInfo=" + this.filesInfo + ", debugFileType=" + this.debugFileType + ")";
    }

    @Override
    public final int hashCode() {
        // Combines with multiplier 31 in field order: sessionId hash s, list hash f and type hash
        // t give (s*31 + f)*31 + t, e.g. 1, 2, 3 give 1026.
        return (((this.sessionId.hashCode() * 31) + this.filesInfo.hashCode()) * 31) + this.debugFileType.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof SessionParam2)) {
            return false;
        }
        SessionParam2 sessionParam2 = (SessionParam2) obj;
        if (this.sessionId == null ? sessionParam2.sessionId != null : !this.sessionId.equals(sessionParam2.sessionId)) {
            return false;
        }
        if (this.filesInfo == null ? sessionParam2.filesInfo != null : !this.filesInfo.equals(sessionParam2.filesInfo)) {
            return false;
        }
        if (this.debugFileType == null ? sessionParam2.debugFileType != null : !this.debugFileType.equals(sessionParam2.debugFileType)) {
            return false;
        }
        return true;
    }
}
