/*
 * Immutable value type for one session row: its data, directory path, creation time, id and
 * finished flag. equals compares all five fields. hashCode combines the same five with a
 * multiplier of 31, so equal entities hash equally. toString lists the fields by name.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class SessionEntity {
    public final boolean isFinished;
    public final String data;
    public final String directory;
    public final long createdAt;
    public final String sessionId;

    /**
     * Only directory and sessionId are checked; data may be null, and equals and hashCode handle
     * that case.
     */
    public SessionEntity(String data, String directory, long createdAt, String sessionId, boolean isFinished) {
        if (directory == null) {
            NullChecks.RemoteActionCompatParcelizer("directory");
        }
        if (sessionId == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionId");
        }
        this.isFinished = isFinished;
        this.data = data;
        this.directory = directory;
        this.createdAt = createdAt;
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionEntity)) {
            return false;
        }
        SessionEntity entity = (SessionEntity) other;
        if (isFinished != entity.isFinished) {
            return false;
        }
        if (data == null ? entity.data != null : !data.equals(entity.data)) {
            return false;
        }
        if (directory == null ? entity.directory != null : !directory.equals(entity.directory)) {
            return false;
        }
        // createdAt is a primitive long, so it is compared by value.
        if (createdAt != entity.createdAt) {
            return false;
        }
        if (sessionId == null ? entity.sessionId != null : !sessionId.equals(entity.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in the order isFinished, data, directory, createdAt, sessionId: h =
        // (((isFinished*31 + data)*31 + directory)*31 + createdAt)*31 + sessionId. A null data
        // contributes 0, and int overflow wraps.
        int finishedHash = Boolean.hashCode(isFinished);
        int dataHash = data == null ? 0 : data.hashCode();
        int directoryHash = directory.hashCode();
        int createdAtHash = Long.hashCode(createdAt);
        return sessionId.hashCode() + (createdAtHash + (directoryHash + (finishedHash * 31 + dataHash) * 31) * 31) * 31;
    }

    @Override
    public String toString() {
        boolean isFinished = this.isFinished;
        String data = this.data;
        String directory = this.directory;
        long createdAt = this.createdAt;
        String sessionId = this.sessionId;
        return new StringBuilder("SessionEntity(isFinished=").append(isFinished).append(", data=").append(data)
                .append(", directory=").append(directory).append(", createdAt=").append(createdAt).append(", sessionId=")
                .append(sessionId).append(")").toString();
    }
}
