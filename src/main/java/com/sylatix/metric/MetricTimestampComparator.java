/*
 * Orders Metric objects by creation timestamp, oldest first, and puts null timestamps before any
 * value.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.Metric;

import java.util.Comparator;

public final class MetricTimestampComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Long createdTimestamp = ((Metric) first).getCreatedTimestamp();
        Long createdTimestamp2 = ((Metric) second).getCreatedTimestamp();
        // This reference check returns 0 when both timestamps are null, so the null checks below
        // never decide that case; other equal values reach compareTo.
        if (createdTimestamp == createdTimestamp2) {
            return 0;
        }
        if (createdTimestamp == null) {
            return -1;
        }
        if (createdTimestamp2 == null) {
            return 1;
        }
        return createdTimestamp.compareTo(createdTimestamp2);
    }
}
