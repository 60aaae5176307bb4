package com.sylatix.interleave;

import com.sylatix.it2.client.IT2SDKImpl;
import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager;
import com.sylatix.it2.data.manager.transformation.IT2TransformationManager;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.report_sdk.client.ReportSDK;

import o.AndroidUtilsLight;
import o.Provider2;
import o.WakeLockTracker;

public final class ClientProvider implements WakeLockTracker {
    public final Provider2 reportSdkProvider;
    public final Provider2 metricSdkProvider;
    public final Provider2 rxTransformationManagerProvider;
    public final Provider2 transformationManagerProvider;

    public ClientProvider(AndroidUtilsLight reportSdkProvider, AndroidUtilsLight metricSdkProvider, AndroidUtilsLight rxTransformationManagerProvider, AndroidUtilsLight transformationManagerProvider) {
        this.reportSdkProvider = reportSdkProvider;
        this.metricSdkProvider = metricSdkProvider;
        this.rxTransformationManagerProvider = rxTransformationManagerProvider;
        this.transformationManagerProvider = transformationManagerProvider;
    }

    /**
     * Builds a new IT2SDKImpl on each call, pulling the report, metric, rx transformation and
     * transformation dependencies from their providers in that order. A provider that returns the
     * wrong type fails with ClassCastException.
     */
    @Override
    public final Object get() {
        return new IT2SDKImpl((ReportSDK) this.reportSdkProvider.get(), (MetricSDK) this.metricSdkProvider.get(), (RxIT2TransformationManager) this.rxTransformationManagerProvider.get(), (IT2TransformationManager) this.transformationManagerProvider.get());
    }
}
