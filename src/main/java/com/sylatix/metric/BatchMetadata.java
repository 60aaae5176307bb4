/*
 * Immutable value type for a batch's own ID, its previous and next IDs, and its number, with
 * equality, hashing and text form built from all four fields. Only previousBatchID may be null;
 * the constructor hands a null batchID or nextBatchID to NullChecks.throwParameterNull.
 */
package com.sylatix.metric;

import o.NullChecks;

public final class BatchMetadata {
    public final String previousBatchID;
    public final String batchID;
    public final String nextBatchID;
    public final long batchNumber;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchMetadata)) {
            return false;
        }
        BatchMetadata batchMetadata = (BatchMetadata) obj;
        // Each string field is compared null-safely: two nulls match, while a null and a non-null
        // do not.
        if (this.previousBatchID == null ? batchMetadata.previousBatchID != null : !this.previousBatchID.equals(batchMetadata.previousBatchID)) {
            return false;
        }
        if (this.batchID == null ? batchMetadata.batchID != null : !this.batchID.equals(batchMetadata.batchID)) {
            return false;
        }
        if (this.nextBatchID == null ? batchMetadata.nextBatchID != null : !this.nextBatchID.equals(batchMetadata.nextBatchID)) {
            return false;
        }
        return this.batchNumber == batchMetadata.batchNumber;
    }

    @Override
    public final int hashCode() {
        String str = this.previousBatchID;
        // Folds the fields in the order previous, batch, next, number with a factor of 31, a null
        // string counting as 0; for example three null strings and batchNumber 5 give
        // Long.hashCode(5) = 5.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.batchID;
        int hashCode2 = str2 != null ? str2.hashCode() : 0;
        int i = (hashCode + hashCode2) * 31;
        String str3 = this.nextBatchID;
        return ((i + (str3 != null ? str3.hashCode() : 0)) * 31) + Long.hashCode(this.batchNumber);
    }

    @Override
    public final String toString() {
        return "BatchMetadata(previousBatchID=" + this.previousBatchID + ", batchID=" + this.batchID + ", nextBatchID=" + this.nextBatchID + ", batchNumber=" + this.batchNumber + ")";
    }

    public BatchMetadata(String previousBatchID, String batchID, String nextBatchID, long batchNumber) {
        if (batchID == null) {
            NullChecks.throwParameterNull("batchID");
        }
        if (nextBatchID == null) {
            NullChecks.throwParameterNull("nextBatchID");
        }
        this.previousBatchID = previousBatchID;
        this.batchID = batchID;
        this.nextBatchID = nextBatchID;
        this.batchNumber = batchNumber;
    }
}
