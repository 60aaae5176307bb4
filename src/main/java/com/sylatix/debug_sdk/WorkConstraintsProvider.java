/*
 * Supplies WorkManager Constraints that let work run only while the device has a connected
 * network, with no battery-level requirement; each get builds a new Constraints object.
 */
package com.sylatix.debug_sdk;

import androidx.work.NetworkType;

import javax.inject.Provider;
import androidx.work.Constraints;

public final class WorkConstraintsProvider implements Provider {
    public final UploadWorkFactory configProvider;

    public WorkConstraintsProvider(UploadWorkFactory uploadWorkFactory) {
        this.configProvider = uploadWorkFactory;
    }

    @Override
    public final Object get() {
        Constraints.Builder builder = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED);
        builder.setRequiresBatteryNotLow(false);
        return (Constraints) builder.build();
    }
}
