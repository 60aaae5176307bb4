/*
 * Immutable holder for one file record of a session: id, file name, timestamp, description and
 * fatal flag, with the three strings null-checked at construction.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionFileInfo {
    public final String sessionId;
    public final String fileName;
    public final long timestamp;
    public final String description;
    public final boolean isFatal;

    /**
     * Only the three reference parameters are checked; timestamp and isFatal are primitives and
     * cannot be null.
     */
    public SessionFileInfo(String sessionId, String fileName, long timestamp, String description, boolean isFatal) {
        if (sessionId == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionId");
        }
        if (fileName == null) {
            NullChecks.RemoteActionCompatParcelizer("fileName");
        }
        if (description == null) {
            NullChecks.RemoteActionCompatParcelizer("description");
        }
        this.sessionId = sessionId;
        this.fileName = fileName;
        this.timestamp = timestamp;
        this.description = description;
        this.isFatal = isFatal;
    }
}
