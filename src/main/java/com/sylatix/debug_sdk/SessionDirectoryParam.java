/*
 * Immutable value pairing a session id with a directory path, with equality, hashing and a
 * readable string all based on both fields.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionDirectoryParam {
    public final String sessionId;
    public final String directory;

    public SessionDirectoryParam(String sessionId, String directory) {
        if (sessionId == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionId");
        }
        if (directory == null) {
            NullChecks.RemoteActionCompatParcelizer("directory");
        }
        this.sessionId = sessionId;
        this.directory = directory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDirectoryParam)) {
            return false;
        }
        SessionDirectoryParam other = (SessionDirectoryParam) obj;
        String sessionId = this.sessionId;
        String otherSessionId = other.sessionId;
        // Session ids are compared first; a mismatch returns false without looking at the
        // directory.
        if (!(sessionId == null ? otherSessionId == null : sessionId.equals(otherSessionId))) {
            return false;
        }
        String directory = this.directory;
        String otherDirectory = other.directory;
        return directory == null ? otherDirectory == null : directory.equals(otherDirectory);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 times the sessionId hash plus the directory hash; for
        // sessionId "a" (hash 97) and directory "b" (hash 98) that is 3007 + 98 = 3105, and int
        // overflow simply wraps around.
        return this.directory.hashCode() + (this.sessionId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String sessionId = this.sessionId;
        String directory = this.directory;
        // The text labels the value as Param, so sessionId "s1" with directory "/tmp" prints as
        // Param(sessionId=s1, directory=/tmp).
        return "Param(sessionId=" + sessionId + ", directory=" + directory + ")";
    }
}
