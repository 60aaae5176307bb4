/*
 * RxJava consumer that receives each Throwable and hands it to the client's report SDK error
 * manager. The value passes through unchanged, together with a false flag.
 */
package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationClient;

import runtime.Preconditions;
import io.reactivex.rxjava3.functions.Consumer;

// Stores every received error through the report SDK
public final class ErrorStoreConsumer implements Consumer {
    public final IntegrationClient sdk;

    public ErrorStoreConsumer(IntegrationClient integrationClient) {
        this.sdk = integrationClient;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a Throwable fails this cast with ClassCastException, and a null
        // value throws NullPointerException below.
        Throwable it = (Throwable) value;
        if (it == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("it")), Preconditions.class.getName());
        }
        // The false flag is passed unchanged to storeError.
        this.sdk.reportSDK.getErrorManager().storeError(it, false);
    }
}
