/*
 * Builds the periodic WorkManager request that runs WorkManagerPeriodicWorker every 60 minutes.
 * The request carries two tags, linear retry backoff and the constraints the caller supplies.
 */
package com.sylatix.debug_sdk;

import androidx.work.BackoffPolicy;

import com.sylatix.debug_sdk.data.worker.WorkManagerPeriodicWorker;

import java.util.concurrent.TimeUnit;

import o.NullChecks;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

public final class UploadWorkFactory {
    public static PeriodicWorkRequest createUploadRequest(Constraints constraints) {
        if (constraints == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("constraints")), NullChecks.class.getName());
        }
        Class<WorkManagerPeriodicWorker> workerClass = WorkManagerPeriodicWorker.class;
        TimeUnit unit = TimeUnit.MINUTES;
        // The repeat interval is 60 in the unit defined above, which is minutes.
        WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(workerClass, 60L, unit);
        // Both tags let other code find or cancel this work by tag.
        builder.addTag("upload_worker");
        builder.addTag("periodic_upload");
        // With linear backoff, each retry waits 10 minutes times the attempt count, so the waits
        // are 10, 20 and then 30 minutes.
        builder.setBackoffCriteria(BackoffPolicy.LINEAR, 10L, unit);
        // The caller's constraints decide when the worker is allowed to run.
        builder.setConstraints(constraints);
        return (PeriodicWorkRequest) builder.build();
    }
}
