/*
 * Times indexing requests by id: start() clears state and stamps a start time, startMeasurement
 * stores a request param under an id, and stopMeasurement pairs that param with its result as
 * RequestMetadata in results. summarize then groups a RequestMetadata list by request param value,
 * and builds one TimingRecord per group plus overall totals and percentages as ThreadData. Every
 * call prints a line to stdout with the thread name and current millis. stopMeasurement for an id
 * needs an earlier startMeasurement with that id on the same instance, or it throws
 * IllegalArgumentException.
 */
package com.sylatix.similarity_search;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import o.NullChecks;

public final class PerformanceTimeCollector implements TimeCollector {
    public final Context context;
    /**
     * Built from JsonFactory.INSTANCE on first access, not at construction.
     */
    public final Lazy lazyDelegate;
    /**
     * Open measurements keyed by id, in insertion order; putting an existing id replaces its
     * earlier param.
     */
    public final LinkedHashMap measurements;
    /**
     * Completed RequestMetadata in the order stopMeasurement was called.
     */
    public final ArrayList results;
    /**
     * 0 after construction or reset(), the wall-clock millis of the call after start().
     */
    public long resetTimeMillis;

    public PerformanceTimeCollector(Context context) {
        if (context == null) {
            NullChecks.checkParameterNotNull("context");
        }
        this.context = context;
        this.lazyDelegate = LazyKt.lazy(JsonFactory.INSTANCE);
        this.measurements = new LinkedHashMap();
        this.results = new ArrayList();
    }

    /**
     * Throws NullPointerException naming "id" or "requestParam" when either is null; otherwise
     * stores the param for a later stopMeasurement.
     */
    public final void startMeasurement(String id, IndexRequestBase requestParam) {
        if (id == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("id")), NullChecks.class.getName());
        } else if (requestParam != null) {
            Thread currentThread = Thread.currentThread();
            long currentTimeMillis = System.currentTimeMillis();
            System.out.println((Object) ("TimeCollector " + currentThread.getName() + " startMeasurement " + currentTimeMillis + ", " + id + ": " + requestParam));
            this.measurements.put(id, requestParam);
        } else {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("requestParam")), NullChecks.class.getName());
        }
    }

    /**
     * Clears the same state as start(), but sets resetTimeMillis to 0 instead of the current time.
     */
    public final void reset() {
        Thread currentThread = Thread.currentThread();
        long currentTimeMillis = System.currentTimeMillis();
        System.out.println((Object) ("TimeCollector reset " + currentThread.getName() + " " + currentTimeMillis));
        this.measurements.clear();
        this.results.clear();
        this.resetTimeMillis = 0;
    }

    public final void start() {
        Thread currentThread = Thread.currentThread();
        long currentTimeMillis = System.currentTimeMillis();
        System.out.println((Object) ("TimeCollector " + currentThread.getName() + " start " + currentTimeMillis));
        this.measurements.clear();
        this.results.clear();
        this.resetTimeMillis = System.currentTimeMillis();
    }

    /**
     * Throws NullPointerException for a null id or result, and IllegalArgumentException when no
     * param was stored under the id.
     */
    public final void stopMeasurement(String id, RequestResult requestResult) {
        if (id == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("id")), NullChecks.class.getName());
        } else if (requestResult != null) {
            Thread currentThread = Thread.currentThread();
            long currentTimeMillis = System.currentTimeMillis();
            System.out.println((Object) ("TimeCollector " + currentThread.getName() + " stopMeasurement " + currentTimeMillis + ", " + id + ": " + requestResult));
            IndexRequestBase requestParam = (IndexRequestBase) this.measurements.get(id);
            if (requestParam != null) {
                if (requestParam == null) {
                    throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("requestParam")), NullChecks.class.getName());
                } else if (requestResult != null) {
                    // The entry stays in measurements, so stopping the same id twice appends two
                    // records with the same param.
                    this.results.add(new RequestMetadata(requestResult, requestParam));
                } else {
                    throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("requestResult")), NullChecks.class.getName());
                }
            } else {
                throw new IllegalArgumentException("Measurement with id " + id + " not started.");
            }
        } else {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("requestResult")), NullChecks.class.getName());
        }
    }

    // Groups the measurements by request and sums up total, non-SDK and SDK time, with percentages of the total.
    public static ThreadData summarize(List list) {
        // LinkedHashMap keeps groups in first-seen order, and each group holds its items in list
        // order; a null list fails at iterator().
        LinkedHashMap grouped = new LinkedHashMap();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            String requestParamValue = ((RequestMetadata) item).getRequestParamValue();
            Object bucket = grouped.get(requestParamValue);
            if (bucket == null) {
                bucket = new ArrayList();
                grouped.put(requestParamValue, bucket);
            }
            ((List) bucket).add(item);
        }
        ArrayList records = new ArrayList(grouped.size());
        Iterator entryIterator = grouped.entrySet().iterator();
        while (true) {
            // measuredTime goes back to 0 before each group, so sums don't carry over between
            // groups.
            long measuredTime = 0;
            if (!entryIterator.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String key = (String) entry.getKey();
            List group = (List) entry.getValue();
            // The span depends on order within the group: the last item's result.durationMillis()
            // minus the first item's param start time, e.g. 1500 - 1000 = 500.
            long durationMillis = ((RequestMetadata) CollectionsKt.last(group)).result.durationMillis() - ((RequestMetadata) CollectionsKt.first(group)).param.getStartTime();
            Iterator groupIterator = group.iterator();
            while (groupIterator.hasNext()) {
                // Adds up getTime() of every item in the group, e.g. 200 + 120 = 320.
                measuredTime += ((RequestMetadata) groupIterator.next()).getTime();
            }
            // The fourth value is span minus measured time, e.g. 500 - 320 = 180; it is negative
            // if measured time exceeds the span.
            records.add(new TimingRecord(key, durationMillis, measuredTime, durationMillis - measuredTime));
        }
        Iterator recordIterator = records.iterator();
        long totalTime = 0;
        long nonSdkTime = 0;
        long sdkTime = 0;
        // totalTime sums getElapsedNanos, nonSdkTime sums getQueueNanos and sdkTime sums
        // getTotalNanos over every record.
        while (recordIterator.hasNext()) {
            TimingRecord timingRecord = (TimingRecord) recordIterator.next();
            totalTime += timingRecord.getElapsedNanos();
            nonSdkTime += timingRecord.getQueueNanos();
            sdkTime += timingRecord.getTotalNanos();
        }
        double totalNonSdkTimeInPercent;
        // The zero check avoids 0/0, so an empty list gives 0.0 for both percentages; otherwise
        // 180 of 500 gives 36.0.
        if (totalTime == 0) {
            totalNonSdkTimeInPercent = 0.0;
        } else {
            totalNonSdkTimeInPercent = (((double) nonSdkTime) / ((double) totalTime)) * 100.0;
        }
        double totalSdkTimeInPercent = totalTime == 0 ? 0.0 : (((double) sdkTime) / ((double) totalTime)) * 100.0;
        Thread currentThread = Thread.currentThread();
        long currentTimeMillis = System.currentTimeMillis();
        System.out.println((Object) ("TimeCollector " + currentThread.getName() + " end " + currentTimeMillis + " totalNonSdkTimeInPercent: " + totalNonSdkTimeInPercent + ", totalSdkTimeInPercent: " + totalSdkTimeInPercent));
        return new ThreadData(totalTime, nonSdkTime, sdkTime, totalNonSdkTimeInPercent, totalSdkTimeInPercent, records);
    }
}
