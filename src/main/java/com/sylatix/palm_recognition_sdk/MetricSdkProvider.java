package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;

import shared.ContextProvider;
import shared.InstanceFactory;
import shared.ProviderHandle;

public final class MetricSdkProvider implements InstanceFactory {
    public final PalmSdkConstants module;
    public final ProviderHandle contextProvider;

    public MetricSdkProvider(PalmSdkConstants module, ContextProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override // shared.InstanceFactory
    public Object get() {
        // The context is fetched again on every get call.
        Context context = (Context) this.contextProvider.get();
        MetricSDK instance = MetricSDK.Companion.create(context, MetricComponent.PalmRecognition.INSTANCE);
        if (instance != null) {
            return instance;
        }
        // A null MetricSDK is rejected here with NullPointerException, so callers never receive
        // null.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
