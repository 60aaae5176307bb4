/*
 * Serves as the similarity search SDK entry point by holding four collaborators given by the
 * caller: report and metric clients plus plain and Rx search managers. The constructor passes the
 * name of each null argument to zzfr.RemoteActionCompatParcelizer before storing the references.
 * The getters return the stored managers unchanged, and cleanUp releases what is tied to this SDK.
 */
package com.sylatix.similarity_search.client;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;
import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager;
import com.sylatix.similarity_search.data.manager.search.SimilaritySearchManager;

import o.zzfr;

/**
 * The Similarity Search SDK client
 */
public final class DefaultSimilaritySearchSDK implements SimilaritySearchSDK {

    public final ReportSDK reportSDK;
    public final MetricSDK metricSDK;
    public final SimilaritySearchManager similaritySearchManager;
    public final RxSimilaritySearchManager rxSimilaritySearchManager;

    public DefaultSimilaritySearchSDK(ReportSDK reportSDK, MetricSDK metricSDK,
                                      SimilaritySearchManager similaritySearchManager,
                                      RxSimilaritySearchManager rxSimilaritySearchManager) {
        // Each argument is checked on its own, so the name passed on is that of the specific
        // parameter that was null.
        if (reportSDK == null) {
            zzfr.RemoteActionCompatParcelizer("reportSDK");
        }
        if (metricSDK == null) {
            zzfr.RemoteActionCompatParcelizer("metricSDK");
        }
        if (similaritySearchManager == null) {
            zzfr.RemoteActionCompatParcelizer("similaritySearchManager");
        }
        if (rxSimilaritySearchManager == null) {
            zzfr.RemoteActionCompatParcelizer("rxSimilaritySearchManager");
        }

        this.reportSDK = reportSDK;
        this.metricSDK = metricSDK;
        this.similaritySearchManager = similaritySearchManager;
        this.rxSimilaritySearchManager = rxSimilaritySearchManager;
    }

    @Override
    public SimilaritySearchManager getSimilaritySearchManager() {
        return this.similaritySearchManager;
    }

    @Override
    public RxSimilaritySearchManager getRxSimilaritySearchManager() {
        return this.rxSimilaritySearchManager;
    }

    /**
     * Asks the metric and report clients to clean up only their SimilaritySearch component, then
     * clears the composite disposable obtained from the SimilaritySearchSDK companion. That
     * disposable is shared state reached through the companion, not a field of this instance.
     */
    @Override
    public void cleanUp() {
        this.metricSDK.cleanUp(MetricComponent.SimilaritySearch.INSTANCE);
        this.reportSDK.cleanUp(ReportComponent.SimilaritySearch.INSTANCE);

        SimilaritySearchSDK.Companion.getCompositeDisposable$similarity_search_prodRelease().clear();
    }
}
