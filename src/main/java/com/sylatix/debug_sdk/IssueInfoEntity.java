/*
 * Immutable record of one logged issue: its session, a file name, a timestamp, a description,
 * whether it was fatal, and a numeric id. The three string fields are checked for null on
 * construction, while the primitive fields accept any value. Equality and hashing cover all six
 * fields, so two records with the same content but different ids are not equal.
 */
package com.sylatix.debug_sdk;

import lib.Preconditions;

public final class IssueInfoEntity {

    public final String sessionId;

    public final String fileName;

    public final long timestamp;

    public final String description;

    public final boolean isFatal;

    /**
     * Filled from the id column by the list query, and bound as the delete key by the delete
     * adapter.
     */
    public final long issueId;

    public IssueInfoEntity(final String sessionId, final String fileName, final long timestamp,
                           final String description, final boolean isFatal, final long issueId) {
        if (sessionId == null) {
            Preconditions.throwParameterIsNull("sessionId");
        }
        if (fileName == null) {
            Preconditions.throwParameterIsNull("fileName");
        }
        if (description == null) {
            Preconditions.throwParameterIsNull("description");
        }
        this.sessionId = sessionId;
        this.fileName = fileName;
        this.timestamp = timestamp;
        this.description = description;
        this.isFatal = isFatal;
        this.issueId = issueId;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IssueInfoEntity)) {
            return false;
        }
        IssueInfoEntity entity = (IssueInfoEntity) obj;
        if (sessionId != null ? !this.sessionId.equals(entity.sessionId) : entity.sessionId != null) {
            return false;
        }
        if (fileName != null ? !this.fileName.equals(entity.fileName) : entity.fileName != null) {
            return false;
        }
        if (this.timestamp != entity.timestamp) {
            return false;
        }
        if (description != null ? !this.description.equals(entity.description) : entity.description != null) {
            return false;
        }
        if (this.isFatal != entity.isFatal) {
            return false;
        }
        return this.issueId == entity.issueId;
    }

    @Override
    public final int hashCode() {
        // Calling hashCode on the strings directly relies on the constructor having refused null
        // for all three of them.
        int hashCode = sessionId.hashCode();
        // Standard base-31 fold: each field's hash is added to 31 times the running total, in the
        // order sessionId, fileName, timestamp, description, isFatal, issueId; with only two
        // fields a and b this would give b + 31*a.
        return Long.hashCode(this.issueId) + ((Boolean.hashCode(this.isFatal) + ((this.description.hashCode() + ((Long.hashCode(this.timestamp) + ((this.fileName.hashCode() + (hashCode * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String str = sessionId;
        String str2 = fileName;
        long j = timestamp;
        String str3 = description;
        boolean z = isFatal;
        long j2 = issueId;
        StringBuilder sb = new StringBuilder();
        sb.append("IssueInfoEntity(sessionId=");
        sb.append(str);
        sb.append(", fileName=");
        sb.append(str2);
        sb.append(", timestamp=");
        sb.append(j);
        sb.append(", description=");
        sb.append(str3);
        sb.append(", isFatal=");
        sb.append(z);
        // issueId is printed under the label id, which matches the column name rather than the
        // field name.
        sb.append(", id=");
        sb.append(j2);
        sb.append(")");
        return sb.toString();
    }
}
