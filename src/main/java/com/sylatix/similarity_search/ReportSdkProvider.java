/*
 * Dagger factory that, on every get call, reads a Context from the injected provider and passes it
 * to ReportSDK.Companion.create for the SimilaritySearch report component.
 */
package com.sylatix.similarity_search;

import android.content.Context;

import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.zzfr;

public final class ReportSdkProvider implements Factory {
    public final SearchModule module;
    public final Provider contextProvider;

    public ReportSdkProvider(SearchModule searchModule, Provider contextProvider) {
        this.module = searchModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // A null Context throws before create is reached.
        if (context == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("context")), zzfr.class.getName());
        }
        ReportSDK sdk = ReportSDK.Companion.create(context, ReportComponent.SimilaritySearch.INSTANCE);
        // Dagger's non-nullable provides contract: a null from create becomes a
        // NullPointerException here rather than an injected null.
        if (sdk == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return (ReportSDK) sdk;
    }
}
