/*
 * Handles an error passed in as a Throwable by recording an IT2 metric through the manager's
 * metric manager. The constructor captures the start time, the manager, the modality and the
 * vendor. accept later computes how long has passed since that start and saves a metric tagged
 * with the modality subtype and name and the vendor name.
 */
package com.sylatix.interleave;

import com.sylatix.metric.data.model.Metric;
import com.sylatix.metric.data.model.ModalityType;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.List;

import kotlin.collections.CollectionsKt;

import o.DeviceProperties;
import o.NullChecks;

public final class ErrorMetricReporter implements DeviceProperties {
    public final long startTime;
    public final TransformationManagerImpl manager;
    public final Modality userToken;
    public final Vendor userVendor;

    public ErrorMetricReporter(long startTime, TransformationManagerImpl manager, Modality modality, Vendor vendor) {
        this.startTime = startTime;
        this.manager = manager;
        this.userToken = modality;
        this.userVendor = vendor;
    }

    @Override
    public final void accept(Object value) {
        // The value must be a Throwable, since anything else fails the cast. A null value throws a
        // NullPointerException naming the it parameter.
        Throwable error = (Throwable) value;
        if (error == null) {
            NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("it"));
            throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
        }
        // This is elapsed time, not a clock reading: with startTime 1000 and a clock of 1250 the
        // value is 250 milliseconds.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        TransformationManagerImpl manager = this.manager;
        Modality modality = this.userToken;
        Vendor vendor = this.userVendor;
        if (error == null) {
            NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<this>"));
            throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
        }
        if (error instanceof CompositeException) {
            CompositeException compositeException = (CompositeException) error;
            if (compositeException.getExceptions().size() == 1) {
                List<Throwable> exceptions = compositeException.getExceptions();
                NullChecks.checkNotNullValue(exceptions, "");
                Throwable cause = (Throwable) CollectionsKt.first(exceptions);
            }
        }
        // Neither the error nor any unwrapped cause goes into the metric. It holds the elapsed
        // time, the ModalityType, 0, the current clock time and a random UUID string, so every
        // call saves a new entry.
        manager.metricManager.saveMetric(new Metric.IT2Metric(currentTimeMillis, new ModalityType(modality.getSubtype(), modality.getName(), vendor.getName()), 0, System.currentTimeMillis(), java.util.UUID.randomUUID().toString()));
    }
}
