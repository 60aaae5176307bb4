package com.sylatix.debug_sdk;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.sylatix.debug_sdk.util.LogsKt;

import java.util.Collections;
import java.util.UUID;

import o.NullChecks;
import shared.OneTimeRequest;
import shared.PeriodicRequest;

/**
 * Schedules debug uploads through WorkManager under fixed unique work names.
 */
public final class UploadManager {
    public final PeriodicRequest periodicUploadRequest;
    public final OneTimeRequest oneTimeUploadRequest;
    public final WorkManager workManager;

    public UploadManager(WorkManager workManager, PeriodicRequest periodicRequest, OneTimeRequest oneTimeRequest) {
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

    /**
     * KEEP means that if "periodic_upload" already exists, the existing schedule stays and this
     * request is dropped.
     */
    public final void startPeriodicUpload() {
        LogsKt.logMessage("UploadManager.startPeriodicUploader: " + this.periodicUploadRequest.id);
        this.workManager.enqueueUniquePeriodicWork("periodic_upload", ExistingPeriodicWorkPolicy.KEEP, this.periodicUploadRequest);
        UUID id = this.periodicUploadRequest.id;
    }

    /**
     * REPLACE cancels any pending or running "onetime_upload" and enqueues this request instead.
     */
    public final void startOneTimeUpload() {
        this.workManager.enqueueUniqueWork("onetime_upload", ExistingWorkPolicy.REPLACE, Collections.singletonList(this.oneTimeUploadRequest));
        UUID id = this.oneTimeUploadRequest.id;
    }
}
