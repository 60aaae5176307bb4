/*
 * Dagger factory that builds the reporting SDK client for the IT2 component. Each get() resolves
 * the Context from its provider, rejects null, and creates the client through
 * ReportSDK.Companion.create.
 */
package com.sylatix.interleave;

import android.content.Context;

import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.zzfr;

public final class ReportSdkProvider implements Factory {
    public final ReportModule module;
    public final Provider contextProvider;

    public ReportSdkProvider(ReportModule reportModule, Provider contextProvider) {
        this.module = reportModule;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        if (context == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("context")), zzfr.class.getName());
        }
        ReportSDK provideReportSDK = ReportSDK.Companion.create(context, ReportComponent.IT2.INSTANCE);
        // A null from create fails here with Dagger's standard message instead of being handed to
        // an injection site.
        Objects.requireNonNull(provideReportSDK, "Cannot return null from a non-@Nullable @Provides method");
        return provideReportSDK;
    }
}
