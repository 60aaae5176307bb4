/*
 * Dagger factory that, on each get call, fetches a MetricManager and a ReportSDK from its two
 * providers and returns a new DefaultMetricSDK built from them; neither value is null-checked
 * here.
 */
package com.sylatix.metric;

import com.sylatix.metric.client.DefaultMetricSDK;
import com.sylatix.metric.domain.manager.metric.MetricManager;
import com.sylatix.report_sdk.client.ReportSDK;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportClientProvider implements Factory {
    public final Provider managerProvider;
    public final Provider sdkProvider;

    public ReportClientProvider(Provider provider, Provider provider2) {
        this.managerProvider = provider;
        this.sdkProvider = provider2;
    }

    @Override
    public final Object get() {
        MetricManager manager = (MetricManager) this.managerProvider.get();
        ReportSDK sdk = (ReportSDK) this.sdkProvider.get();
        return new DefaultMetricSDK(manager, sdk);
    }
}
