/*
 * Dagger factory that builds a MetricSDK for the IT2 metric component from a Context it obtains
 * from the injected provider on every get call.
 */
package com.sylatix.interleave;

import android.content.Context;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

/**
 * Provides the MetricSDK for the IT2 component.
 */
public final class MetricSdkProvider implements Factory {
    public final ReportModule factory;
    public final Provider contextProvider;

    public MetricSdkProvider(ReportModule factory, Provider androidUtilsLight) {
        this.factory = factory;
        this.contextProvider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        if (context == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("context")), NullChecks.class.getName());
        }
        // A null Context and a null SDK both end in a NullPointerException, the second with
        // Dagger's message for @Provides methods that must not return null.
        MetricSDK create = MetricSDK.Companion.create(context, MetricComponent.IT2.INSTANCE);
        if (create == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return create;
    }
}
