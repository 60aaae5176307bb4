package com.sylatix.metric;

import com.sylatix.metric.client.DefaultMetricSDK;
import com.sylatix.metric.domain.manager.metric.MetricManager;
import com.sylatix.report_sdk.client.ReportSDK;

import common.BindingFactory;
import common.InstanceProvider;
import o.Provider2;

/**
 * Builds a new DefaultMetricSDK on each get(). The manager is fetched before the SDK.
 */
public final class ReportClientProvider implements BindingFactory {
    public final Provider2 managerProvider;
    public final Provider2 sdkProvider;

    public ReportClientProvider(InstanceProvider provider, InstanceProvider provider2) {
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
