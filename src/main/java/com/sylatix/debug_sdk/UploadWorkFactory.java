package com.sylatix.debug_sdk;

import androidx.work.BackoffPolicy;

import com.sylatix.debug_sdk.data.worker.WorkManagerPeriodicWorker;

import java.util.concurrent.TimeUnit;

import o.NullChecks;
import o.PeriodicRequest;
import o.WorkConstraints;
import o.WorkRequestBase;

public final class UploadWorkFactory {
    /**
     * Builds the upload job: it repeats every 60 minutes and is tagged "upload_worker" and
     * "periodic_upload" so it can be found or cancelled by tag. Linear backoff adds 10 minutes per
     * failed attempt, giving waits of 10, 20, then 30 minutes.
     */
    public static PeriodicRequest createUploadRequest(WorkConstraints constraints) {
        if (constraints == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("constraints")), NullChecks.class.getName());
        }
        Class<WorkManagerPeriodicWorker> workerClass = WorkManagerPeriodicWorker.class;
        TimeUnit unit = TimeUnit.MINUTES;
        WorkRequestBase.Builder builder = new PeriodicRequest.Builder(workerClass, 60L, unit);
        builder.tags.add("upload_worker");
        // self() only returns the builder. The tag was already added in place, so its result can
        // be ignored.
        builder.self();
        builder.tags.add("periodic_upload");
        builder.self();
        builder.setBackoffCriteria(BackoffPolicy.LINEAR, 10L, unit);
        builder.setConstraints(constraints);
        return (PeriodicRequest) builder.build();
    }
}
