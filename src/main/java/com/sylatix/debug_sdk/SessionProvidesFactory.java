/*
 * Dagger factory that builds the periodic upload work request: each get call reads Constraints
 * from the provider and passes them to the static UploadWorkFactory.createUploadRequest.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;

public final class SessionProvidesFactory implements Factory {
    public final UploadWorkFactory module;
    public final Provider provider;

    public SessionProvidesFactory(UploadWorkFactory uploadWorkFactory, WorkConstraintsProvider workConstraintsProvider) {
        this.module = uploadWorkFactory;
        this.provider = workConstraintsProvider;
    }

    @Override
    public final Object get() {
        PeriodicWorkRequest createUploadRequest = UploadWorkFactory.createUploadRequest((Constraints) this.provider.get());
        // Dagger forbids a non-@Nullable @Provides method from returning null, so a null request
        // is turned into a NullPointerException.
        if (createUploadRequest == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return createUploadRequest;
    }
}
