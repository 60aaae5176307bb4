/*
 * Dagger factory that creates a ReportSDK bound to the integration component, making a new
 * instance on each get() call. A null Context and a null create result both throw
 * NullPointerException.
 */
package com.sylatix.integration;

import android.content.Context;

import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

import runtime.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportSdkFactory implements Factory {
    public final IntegrationConfig config;
    public final Provider contextProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        if (context == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("context")), Preconditions.class.getName());
        }
        // ReportComponent.Integration.INSTANCE selects the integration component for the created
        // SDK.
        ReportSDK sdk = ReportSDK.Companion.create(context, ReportComponent.Integration.INSTANCE);
        if (sdk == null) {
            // Dagger's message for a non-nullable provides method is reused when create returns
            // null.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return sdk;
    }

    /**
     * The config is stored but plays no part in building the SDK.
     */
    public ReportSdkFactory(IntegrationConfig config, Provider contextProvider) {
        this.config = config;
        this.contextProvider = contextProvider;
    }
}
