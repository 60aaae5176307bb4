/*
 * Dagger factory that creates a ReportSDK for the Metric component from the Context supplied by
 * contextProvider, making a new create call on each get.
 */
package com.sylatix.metric;

import android.content.Context;

import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.zzfr;

public final class ReportSdkProvider implements Factory {
    public final SdkHolder sdkHolder;
    public final Provider contextProvider;

    public ReportSdkProvider(SdkHolder sdkHolder, Provider contextProvider) {
        this.sdkHolder = sdkHolder;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Object obj = contextProvider.get();
        // A null context throws a NullPointerException built through zzfr before the SDK is
        // called.
        if (obj != null) {
            Context context = (Context) obj;
            ReportSDK.Companion companion = ReportSDK.Companion;
            ReportSDK create = companion.create(context, ReportComponent.Metric.INSTANCE);
            if (create != null) {
                return create;
            }
            // A null result from create is rejected, since this provider must not yield null.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        throw zzfr.values(new NullPointerException(zzfr.HWType("context")), zzfr.class.getName());
    }
}
