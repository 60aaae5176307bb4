/*
 * Provider that creates a MetricSDK for the similarity-search component from an Android Context
 * fetched at call time. It throws NullPointerException rather than returning null when either the
 * context or the created SDK is null.
 */
package com.sylatix.similarity_search;

import android.content.Context;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;

import javax.inject.Provider;
import o.NullChecks;

public final class RemoteIndexProvider implements Provider {
    public final SearchModule sdkFactory;
    public final Provider contextProvider;

    public RemoteIndexProvider(SearchModule searchModule, Provider contextProvider) {
        this.sdkFactory = searchModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.contextProvider.get();
        if (context == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("context")), NullChecks.class.getName());
        }
        // MetricSDK.Companion.create is called on every get(), tagged with the SimilaritySearch
        // component.
        MetricSDK metricSdk = MetricSDK.Companion.create(context, MetricComponent.SimilaritySearch.INSTANCE);
        if (metricSdk == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return metricSdk;
    }
}
