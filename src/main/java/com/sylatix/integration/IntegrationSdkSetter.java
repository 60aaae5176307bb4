/*
 * Singleton consumer that writes each emitted IntegrationSDK into the static
 * Integration.integrationSDK field. Every call replaces the earlier value.
 */
package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationSDK;

import io.reactivex.rxjava3.functions.Consumer;

// Keeps the received SDK instance in Integration
public final class IntegrationSdkSetter implements Consumer {
    public static final IntegrationSdkSetter INSTANCE = new IntegrationSdkSetter();

    @Override
    public final void accept(Object sdk) {
        Integration.integrationSDK = (IntegrationSDK) sdk;
    }
}
