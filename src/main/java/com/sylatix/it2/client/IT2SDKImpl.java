package com.sylatix.it2.client;

import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager;
import com.sylatix.it2.data.manager.transformation.IT2TransformationManager;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

import o.NullChecks;

/**
 * Concrete implementation of the IT2SDK interface
 *
 * @property rxTransformationManager the instance which gives access to the reactive transformation manager
 * @property reportSdk               the instance which allows the user access the report sdk
 */
public final class IT2SDKImpl implements IT2SDK {
    public final RxIT2TransformationManager rxTransformationManager;
    public final IT2TransformationManager transformationManager;
    public final ReportSDK reportSdk;
    public final MetricSDK metricSdk;

    /**
     * Constructor for IT2SDKImpl class instance
     *
     * @param reportSdk               the reportSDK instance which allows the user access the report sdk
     * @param metricSdk               the metricSDK instance which allows the user access the metric sdk
     * @param rxTransformationManager the reactive transformation manager to expose
     * @param transformationManager   the transformation manager to expose
     */
    public IT2SDKImpl(ReportSDK reportSdk, MetricSDK metricSdk, RxIT2TransformationManager rxTransformationManager, IT2TransformationManager transformationManager) {
        // Every argument is checked before any field is assigned. The names reported differ from
        // the parameter names.
        if (reportSdk == null) {
            NullChecks.reportNullParameter("reportSDK");
        }
        if (metricSdk == null) {
            NullChecks.reportNullParameter("metricSDK");
        }
        if (rxTransformationManager == null) {
            NullChecks.reportNullParameter("rxIT2TransformationManager");
        }
        if (transformationManager == null) {
            NullChecks.reportNullParameter("it2TransformationManager");
        }
        this.reportSdk = reportSdk;
        this.metricSdk = metricSdk;
        this.rxTransformationManager = rxTransformationManager;
        this.transformationManager = transformationManager;
    }

    /**
     * Returns the reactive transformation manager of the sdk implementation
     */
    @Override
    public final RxIT2TransformationManager getRxIT2TransformationManager() {
        return rxTransformationManager;
    }

    @Override
    public final IT2TransformationManager getIT2TransformationManager() {
        return transformationManager;
    }

    /**
     * Method to tear down the shared subscriptions and clean up the report and metric components
     */
    @Override
    public final void cleanUp() {
        // The composite disposable comes from the static companion, so this call reaches state
        // shared by every user of it, not only this instance. It runs before the report and metric
        // cleanup.
        IT2SDK.Companion.getCompositeDisposable$it2_prodRelease().clear();
        // Only the IT2 component is passed to each SDK's cleanUp.
        reportSdk.cleanUp(ReportComponent.IT2.INSTANCE);
        metricSdk.cleanUp(MetricComponent.IT2.INSTANCE);
    }
}
