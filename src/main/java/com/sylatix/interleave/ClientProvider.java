/*
 * Dagger factory that builds an IT2SDKImpl from four injected providers: a report SDK, a metric
 * SDK, and the Rx and plain transformation managers. The providers are stored at construction and
 * read only inside get. Each call to get asks every provider for its value at that moment and
 * constructs a new IT2SDKImpl, with no caching.
 */
package com.sylatix.interleave;

import com.sylatix.it2.client.IT2SDKImpl;
import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager;
import com.sylatix.it2.data.manager.transformation.IT2TransformationManager;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.report_sdk.client.ReportSDK;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientProvider implements Factory {
    public final Provider reportSdkProvider;
    public final Provider metricSdkProvider;
    public final Provider rxTransformationManagerProvider;
    public final Provider transformationManagerProvider;

    public ClientProvider(Provider reportSdkProvider, Provider metricSdkProvider, Provider rxTransformationManagerProvider, Provider transformationManagerProvider) {
        this.reportSdkProvider = reportSdkProvider;
        this.metricSdkProvider = metricSdkProvider;
        this.rxTransformationManagerProvider = rxTransformationManagerProvider;
        this.transformationManagerProvider = transformationManagerProvider;
    }

    @Override
    public final Object get() {
        // Each provider value is cast to the type the constructor expects, so a provider bound to
        // another type fails here with ClassCastException. The argument order must match the
        // IT2SDKImpl constructor.
        return new IT2SDKImpl((ReportSDK) this.reportSdkProvider.get(), (MetricSDK) this.metricSdkProvider.get(), (RxIT2TransformationManager) this.rxTransformationManagerProvider.get(), (IT2TransformationManager) this.transformationManagerProvider.get());
    }
}
