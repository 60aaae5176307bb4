/*
 * Supplies a MetricSDK for injection. On every get() it resolves a Context from the injected
 * provider and calls MetricSDK create for the palm recognition component.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;

import javax.inject.Provider;

public final class MetricSdkProvider implements Provider {
    public final PalmSdkConstants module;
    public final Provider contextProvider;

    public MetricSdkProvider(PalmSdkConstants module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Context context = (Context) this.contextProvider.get();
        MetricSDK instance = MetricSDK.Companion.create(context, MetricComponent.PalmRecognition.INSTANCE);
        if (instance != null) {
            return instance;
        }
        // A null from create becomes an exception, because a provider method that is not marked
        // nullable must not return null.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
