/*
 * Holds one batch record: its number, its own batch ID, the IDs of the previous and next batches,
 * and a long id. equals, hashCode and toString cover all five fields, so two instances with equal
 * fields compare equal whatever their identity. The Room adapters map these fields onto the
 * columns of batch_table.
 */
package com.sylatix.metric;

import o.zzfr;

public final class BatchEntity {

    public final long batchNumber;

    public final String batchID;

    public final String previousBatchID;

    public final String nextBatchID;

    public final long id;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchEntity)) {
            return false;
        }
        BatchEntity batchEntity = (BatchEntity) obj;
        if (this.batchNumber != batchEntity.batchNumber) {
            return false;
        }
        // String fields compare null-safely: two nulls are equal, and a null and a non-null are
        // not.
        if (this.batchID == null ? batchEntity.batchID != null : !this.batchID.equals(batchEntity.batchID)) {
            return false;
        }
        if (this.previousBatchID == null ? batchEntity.previousBatchID != null : !this.previousBatchID.equals(batchEntity.previousBatchID)) {
            return false;
        }
        if (this.nextBatchID == null ? batchEntity.nextBatchID != null : !this.nextBatchID.equals(batchEntity.nextBatchID)) {
            return false;
        }
        return this.id == batchEntity.id;
    }

    public final int hashCode() {
        // The hash folds the fields with multiplier 31 in the order batchNumber, batchID,
        // previousBatchID, nextBatchID, id. Only previousBatchID is null-guarded, and a null one
        // adds 0 at its step.
        int hashCode = (Long.hashCode(this.batchNumber) * 31) + this.batchID.hashCode();
        String previous = this.previousBatchID;
        return (((((hashCode * 31) + (previous == null ? 0 : previous.hashCode())) * 31) + this.nextBatchID.hashCode()) * 31) + Long.hashCode(this.id);
    }

    public final String toString() {
        long batchNumber = this.batchNumber;
        String batchID = this.batchID;
        String previousBatchID = this.previousBatchID;
        String nextBatchID = this.nextBatchID;
        long id = this.id;
        return "BatchEntity(batchNumber=" + batchNumber + ", batchID=" + batchID + ", previousBatchID=" + previousBatchID + ", nextBatchID=" + nextBatchID + ", id=" + id + ")";
    }

    public BatchEntity(long batchNumber, String batchID, String previousBatchID, String nextBatchID, long id) {
        // The names of batchID and nextBatchID are passed to zzfr.RemoteActionCompatParcelizer
        // when those arguments are null; previousBatchID is not checked.
        if (batchID == null) {
            zzfr.RemoteActionCompatParcelizer("batchID");
        }
        if (nextBatchID == null) {
            zzfr.RemoteActionCompatParcelizer("nextBatchID");
        }
        this.batchNumber = batchNumber;
        this.batchID = batchID;
        this.previousBatchID = previousBatchID;
        this.nextBatchID = nextBatchID;
        this.id = id;
    }
}
