/*
 * Supplies a new DefaultSimilaritySearchSDK on each get call. It pulls one value from each of four
 * injected providers, for the report SDK, the metric SDK, the search manager and the Rx search
 * manager. Whether those dependencies are shared between SDK instances depends on how each
 * provider scopes what it returns.
 */
package com.sylatix.similarity_search;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.similarity_search.client.DefaultSimilaritySearchSDK;
import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager;
import com.sylatix.similarity_search.data.manager.search.SimilaritySearchManager;

import javax.inject.Provider;

public final class SearchClientFactory implements Provider {
    public final Provider metricSdkProvider;
    public final Provider reportSdkProvider;
    public final Provider rxSearchManagerProvider;
    public final Provider searchManagerProvider;

    /**
     * The argument order is report, metric, search manager, Rx search manager. Passing them in a
     * different order is only detected as a ClassCastException when get runs.
     */
    public SearchClientFactory(Provider providerFactory, Provider providerFactory2, Provider providerFactory3, Provider providerFactory4) {
        this.reportSdkProvider = providerFactory;
        this.metricSdkProvider = providerFactory2;
        this.searchManagerProvider = providerFactory3;
        this.rxSearchManagerProvider = providerFactory4;
    }

    @Override
    public final Object get() {
        Object obj = this.reportSdkProvider.get();
        Object obj2 = this.metricSdkProvider.get();
        Object obj3 = this.searchManagerProvider.get();
        Object obj4 = this.rxSearchManagerProvider.get();
        // The casts assume each provider yields the type that the DefaultSimilaritySearchSDK
        // constructor expects in that position.
        return new DefaultSimilaritySearchSDK((ReportSDK) obj, (MetricSDK) obj2, (SimilaritySearchManager) obj3, (RxSimilaritySearchManager) obj4);
    }
}
