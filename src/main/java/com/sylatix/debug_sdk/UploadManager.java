/*
 * Schedules the injected periodic and one-time upload requests with WorkManager, each under its
 * own fixed unique work name, so repeated calls do not queue duplicate jobs.
 */
package com.sylatix.debug_sdk;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.sylatix.debug_sdk.util.LogsKt;

import java.util.Collections;
import java.util.UUID;

import o.NullChecks;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

public final class UploadManager {
    public final PeriodicWorkRequest periodicUploadRequest;
    public final OneTimeWorkRequest oneTimeUploadRequest;
    public final WorkManager workManager;

    public UploadManager(WorkManager workManager, PeriodicWorkRequest periodicRequest, OneTimeWorkRequest oneTimeRequest) {
        if (workManager == null) {
            NullChecks.throwParameterIsNull("workManager");
        }
        if (periodicRequest == null) {
            NullChecks.throwParameterIsNull("periodicUploadRequest");
        }
        if (oneTimeRequest == null) {
            NullChecks.throwParameterIsNull("oneTimeUploadRequest");
        }
        this.workManager = workManager;
        this.periodicUploadRequest = periodicRequest;
        this.oneTimeUploadRequest = oneTimeRequest;
    }

    public final void startPeriodicUpload() {
        LogsKt.logMessage("UploadManager.startPeriodicUploader: " + this.periodicUploadRequest.getId());
        // KEEP leaves any already enqueued "periodic_upload" work in place, so a repeat call keeps
        // the original schedule and this request is not added.
        this.workManager.enqueueUniquePeriodicWork("periodic_upload", ExistingPeriodicWorkPolicy.KEEP, this.periodicUploadRequest);
        UUID id = this.periodicUploadRequest.getId();
    }

    public final void startOneTimeUpload() {
        // REPLACE cancels any pending "onetime_upload" work and enqueues this request in its
        // place, so at most one one-time upload is waiting.
        this.workManager.enqueueUniqueWork("onetime_upload", ExistingWorkPolicy.REPLACE, Collections.singletonList(this.oneTimeUploadRequest));
        UUID id = this.oneTimeUploadRequest.getId();
    }
}
