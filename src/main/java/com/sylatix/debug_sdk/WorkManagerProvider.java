/*
 * Supplies the app's WorkManager from the injected Context. If fetching the instance throws,
 * WorkManager is first initialized with a default Configuration and then fetched again.
 */
package com.sylatix.debug_sdk;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;
import androidx.work.Configuration;

public final class WorkManagerProvider implements Factory {
    public final UploadWorkFactory module;
    public final Provider contextProvider;

    public WorkManagerProvider(UploadWorkFactory uploadWorkFactory, Provider provider2) {
        this.module = uploadWorkFactory;
        this.contextProvider = provider2;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        if (context == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("context")), NullChecks.class.getName());
        }
        WorkManager workManager;
        try {
            // getInstance throws IllegalStateException when WorkManager has not been initialized,
            // and the catch below handles that case; a null result is also routed there by the
            // throw that follows.
            workManager = WorkManager.getInstance(context);
            if (workManager == null) {
                throw NullChecks.values(new NullPointerException(), NullChecks.class.getName());
            }
        } catch (Throwable unused) {
            // WorkManager is not ready yet: initialize it, then fetch it again
            WorkManager.initialize(context, new Configuration.Builder().build());
            // WorkManager.initialize throws IllegalStateException if WorkManager was already
            // initialized, so a first failure with another cause propagates out of get() from the
            // initialize call.
            workManager = WorkManager.getInstance(context);
            if (workManager == null) {
                throw NullChecks.values(new NullPointerException(), NullChecks.class.getName());
            }
        }
        if (workManager == null) {
            // Dagger's contract for non-nullable provides methods requires this final check before
            // the instance is handed out.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return (WorkManager) workManager;
    }
}
