/*
 * Immutable record tying an int id to a GUID string and its IndexSource, with equality and hashing
 * over all three fields.
 */
package com.sylatix.similarity_search;

import o.NullChecks;

public final class GuidMetadata {
    public final int id;
    public final String guid;
    public final IndexSource indexSource;

    /**
     * guid and indexSource are each handed to NullChecks by name when null; id takes any int.
     */
    public GuidMetadata(int id, String guid, IndexSource indexSource) {
        if (guid == null) {
            NullChecks.RemoteActionCompatParcelizer("guid");
        }
        if (indexSource == null) {
            NullChecks.RemoteActionCompatParcelizer("indexSource");
        }
        this.id = id;
        this.guid = guid;
        this.indexSource = indexSource;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuidMetadata)) {
            return false;
        }
        GuidMetadata guidMetadata = (GuidMetadata) obj;
        if (this.id != guidMetadata.id) {
            return false;
        }
        if (this.guid == null ? guidMetadata.guid != null : !this.guid.equals(guidMetadata.guid)) {
            return false;
        }
        return this.indexSource == null ? guidMetadata.indexSource == null : this.indexSource.equals(guidMetadata.indexSource);
    }

    public final int hashCode() {
        Integer valueOf = Integer.valueOf(this.id);
        // Folds id, guid and indexSource in that order with the multiplier 31; unlike equals, it
        // calls hashCode on guid and indexSource directly, so both must be non-null here.
        return (((valueOf.hashCode() * 31) + this.guid.hashCode()) * 31) + this.indexSource.hashCode();
    }

    public final String toString() {
        // Output has the form GuidMetadata(id=..., guid=..., indexSource=...).
        StringBuilder sb = new StringBuilder("GuidMetadata(id=");
        sb.append(this.id);
        sb.append(", guid=");
        sb.append(this.guid);
        sb.append(", indexSource=");
        sb.append(this.indexSource);
        sb.append(')');
        return sb.toString();
    }
}
