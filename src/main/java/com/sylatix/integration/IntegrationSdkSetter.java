package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationSDK;

import runtime.SdkConsumer;

// Keeps the received SDK instance in Integration
public final class IntegrationSdkSetter implements SdkConsumer {
    public static final IntegrationSdkSetter INSTANCE = new IntegrationSdkSetter();

    @Override
    public final void accept(Object sdk) {
        // Overwrites any previously stored instance. A value that is not an IntegrationSDK throws
        // ClassCastException.
        Integration.integrationSDK = (IntegrationSDK) sdk;
    }
}
