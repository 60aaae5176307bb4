/*
 * Dagger factory that hands out the MetricManager held by the injected MetricSDK. get() fetches
 * the SDK and rejects a null SDK, then returns its manager and rejects a null manager too, so
 * callers never receive null.
 */
package com.sylatix.interleave;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.domain.manager.metric.MetricManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class MetricManagerProvider implements Factory {
    public final Provider metricSDKProvider;
    public final ReportModule module;

    public MetricManagerProvider(ReportModule reportModule, Provider metricSDKProvider) {
        this.module = reportModule;
        this.metricSDKProvider = metricSDKProvider;
    }

    @Override
    public final Object get() {
        MetricSDK metricSDK = (MetricSDK) this.metricSDKProvider.get();
        if (metricSDK == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("metricSDK")), NullChecks.class.getName());
        }
        // The SDK is asked on every get(), so whichever manager it holds at that moment is
        // returned.
        MetricManager metricManager = metricSDK.getMetricManager();
        if (metricManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return metricManager;
    }
}
