/*
 * Injection provider that, on each get, combines a WorkManager, a periodic work request and a
 * one-time work request from three providers into a new UploadManager.
 */
package com.sylatix.debug_sdk;

import androidx.work.WorkManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import javax.inject.Provider;

public final class SyncWorkerProvider implements Provider {
    public final Provider changedProvider;
    public final Provider enabledProvider;
    public final Provider workManagerProvider;

    public SyncWorkerProvider(WorkManagerProvider provider2, SessionProvidesFactory provider22, UploadWorkRequestProvider provider23) {
        this.workManagerProvider = provider2;
        this.changedProvider = provider22;
        this.enabledProvider = provider23;
    }

    @Override
    public final Object get() {
        WorkManager workManager = (WorkManager) this.workManagerProvider.get();
        // changedProvider must supply a PeriodicWorkRequest and enabledProvider a
        // OneTimeWorkRequest; any other type fails these casts with ClassCastException.
        PeriodicWorkRequest changedFlag = (PeriodicWorkRequest) this.changedProvider.get();
        OneTimeWorkRequest enabledFlag = (OneTimeWorkRequest) this.enabledProvider.get();
        return new UploadManager(workManager, changedFlag, enabledFlag);
    }
}
