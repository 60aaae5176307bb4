/*
 * Maps an IntegrationSDK to a SingleList whose emitter-based body starts SDK initialization. An
 * InitEmitterCallback wraps the emitter and forwards the outcome to it. The SDK's init call runs
 * only when SingleList invokes the creation lambda.
 */
package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationSDK;

import runtime.Emitter;
import io.reactivex.rxjava3.functions.Function;
import runtime.Preconditions;
import runtime.SingleList;

public final class SdkInitMapper implements Function {
    public static final SdkInitMapper INSTANCE = new SdkInitMapper();

    public static SingleList createInitFlow(IntegrationSDK sdk) {
        return SingleList.create(emitter -> initWithEmitter(sdk, emitter));
    }

    @Override
    public final Object apply(Object sdk) {
        // The input must be an IntegrationSDK or the cast throws ClassCastException.
        return createInitFlow((IntegrationSDK) sdk);
    }

    // Starts the SDK initialization and reports its result to the emitter
    public static final void initWithEmitter(IntegrationSDK sdk, Emitter emitter) {
        if (emitter == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("emitter")), Preconditions.class.getName());
        }
        // Only the emitter is null-checked, so a null sdk fails here with NullPointerException.
        sdk.init(new InitEmitterCallback(emitter));
    }
}
