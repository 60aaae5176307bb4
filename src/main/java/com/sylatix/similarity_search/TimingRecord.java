/*
 * Serializable record of a modality name with three long values: elapsed, queue and total. One
 * constructor is for direct use and calls Preconditions.RemoteActionCompatParcelizer when the
 * modality is null. The other takes a deserializer's bit mask and requires all four fields.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import shared.Preconditions;

@Serializable
public final class TimingRecord {
    public static final SearchResultCompanion Companion = new SearchResultCompanion();
    public final long elapsedNanos;
    public final String modality;
    public final long queueNanos;
    public final long totalNanos;

    public TimingRecord(String modality, long elapsedNanos, long queueNanos, long totalNanos) {
        if (modality == null) {
            Preconditions.RemoteActionCompatParcelizer("modality");
        }
        this.modality = modality;
        this.elapsedNanos = elapsedNanos;
        this.queueNanos = queueNanos;
        this.totalNanos = totalNanos;
    }

    public TimingRecord(int seenMask, String modality, long elapsedNanos, long queueNanos, long totalNanos) {
        // All four fields are required.
        if (15 != (seenMask & 15)) {
            // For example, a mask of 7 has only three of the four bits set, so 7 & 15 = 7 fails
            // the check and the missing field is reported.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 15, ModalityThreadDataSerializer.descriptor);
        }
        this.modality = modality;
        this.elapsedNanos = elapsedNanos;
        this.queueNanos = queueNanos;
        this.totalNanos = totalNanos;
    }

    /**
     * Only the three long values have getters; modality is read through its public field.
     */
    public final long getElapsedNanos() {
        return this.elapsedNanos;
    }

    public final long getQueueNanos() {
        return this.queueNanos;
    }

    public final long getTotalNanos() {
        return this.totalNanos;
    }
}
