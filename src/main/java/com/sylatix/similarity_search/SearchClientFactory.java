package com.sylatix.similarity_search;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.similarity_search.client.DefaultSimilaritySearchSDK;
import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager;
import com.sylatix.similarity_search.data.manager.search.SimilaritySearchManager;

import o.ObjectProvider;
import o.Provider2;
import o.ProviderFactory;

/**
 * Each get() builds a new DefaultSimilaritySearchSDK from one value of each provider.
 */
public final class SearchClientFactory implements ObjectProvider {
    public final Provider2 metricSdkProvider;
    public final Provider2 reportSdkProvider;
    public final Provider2 rxSearchManagerProvider;
    public final Provider2 searchManagerProvider;

    /**
     * Order matters: report, metric, search manager, rx search manager; a swapped provider fails
     * at the matching cast in get().
     */
    public SearchClientFactory(ProviderFactory providerFactory, ProviderFactory providerFactory2, ProviderFactory providerFactory3, ProviderFactory providerFactory4) {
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
        return new DefaultSimilaritySearchSDK((ReportSDK) obj, (MetricSDK) obj2, (SimilaritySearchManager) obj3, (RxSimilaritySearchManager) obj4);
    }
}
