package com.sylatix.metric.client;

import com.sylatix.metric.domain.manager.metric.MetricManager;
import com.sylatix.metric.util.MetricComponent;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

public final class DefaultMetricSDK implements MetricSDK {
    public final ReportSDK reportSDK;
    public final MetricManager metricManager;

    public DefaultMetricSDK(
            final MetricManager metricManager,
            final ReportSDK reportSDK
    ) {
        this.metricManager = metricManager;
        this.reportSDK = reportSDK;
    }

    @Override
    public MetricManager getMetricManager() {
        return metricManager;
    }

    @Override
    public void cleanUp(final MetricComponent metricComponent) {
        // Report cleanup for the metric component runs on every call, even when other components
        // remain assigned.
        reportSDK.cleanUp(ReportComponent.Metric.INSTANCE);

        // The component is marked false rather than removed, so the check below only sees
        // components still marked true. Both run under create's lock on the companion.
        synchronized (Companion) {
            Companion.getAssignedComponents$metric_prodRelease().put(metricComponent, false);

            // The shared instance is released once no component is assigned any more
            if (!Companion.getAssignedComponents$metric_prodRelease().containsValue(true)) {
                Companion.setInstance$metric_prodRelease(null);
            }
        }
    }
}
