/*
 * Supplies the MetricManager held by a MetricSDK taken from an injected provider. It throws
 * NullPointerException if the SDK or its manager is null, so it never returns null.
 */
package com.sylatix.similarity_search;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.domain.manager.metric.MetricManager;

import o.Preconditions;
import javax.inject.Provider;

public final class MetricManagerProvider implements Provider {
    public final SearchModule module;
    public final Provider metricSdkProvider;
    @Override
    public final Object get() {
        // The SDK is fetched from its provider on every get call, and its current manager is read
        // each time.
        final MetricSDK metricSDK = (MetricSDK) metricSdkProvider.get();
        if (metricSDK == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("metricSDK")), Preconditions.class.getName());
        }

        MetricManager metricManager = metricSDK.getMetricManager();
        if (metricManager == null) {
            // A null manager is turned into an error here, at provision time, instead of being
            // handed to code that expects a value.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return metricManager;
    }

    public MetricManagerProvider(SearchModule module, Provider metricSdkProvider) {
        this.module = module;
        this.metricSdkProvider = metricSdkProvider;
    }
}
