/*
 * Serializable record of a thread run: start, end and total times as longs, CPU and memory usage
 * as doubles, and a list of per-modality details. One constructor serves deserialization and
 * requires all six elements; the other builds a value directly.
 */
package com.sylatix.similarity_search;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.NullChecks;

@Serializable
public final class ThreadData {
    /**
     * Only index 5, the details list, carries a serializer, an ArrayListSerializer over
     * ModalityThreadDataSerializer.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, null, null, new ArrayListSerializer(ModalityThreadDataSerializer.INSTANCE)};
    public static final ThreadDataCompanion Companion = new ThreadDataCompanion();
    public final long startTimestamp;
    public final long endTimestamp;
    public final long totalTime;
    public final double cpuUsage;
    public final double memoryUsage;
    public final List modalityThreadDatumDetails;

    public ThreadData(int seenMask, long startTimestamp, long endTimestamp, long totalTime, double cpuUsage, double memoryUsage, List modalityThreadDatumDetails) {
        // 63 is bits 0-5, so every element is required; a mask of 47, missing memoryUsage at bit
        // 4, goes to throwMissingFieldException, which is given TotalThreadDataSerializer's
        // descriptor.
        if (63 != (seenMask & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 63, TotalThreadDataSerializer.descriptor);
        }
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.totalTime = totalTime;
        this.cpuUsage = cpuUsage;
        this.memoryUsage = memoryUsage;
        this.modalityThreadDatumDetails = modalityThreadDatumDetails;
    }

    public ThreadData(long startTimestamp, long endTimestamp, long totalTime, double cpuUsage, double memoryUsage, ArrayList modalityThreadDatumDetails) {
        // Only the details list is checked; the numeric fields take any value.
        if (modalityThreadDatumDetails == null) {
            NullChecks.RemoteActionCompatParcelizer("modalityThreadDatumDetails");
        }
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.totalTime = totalTime;
        this.cpuUsage = cpuUsage;
        this.memoryUsage = memoryUsage;
        this.modalityThreadDatumDetails = modalityThreadDatumDetails;
    }
}
