package com.sylatix.palm_recognition_sdk;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Completable;

import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDKImpl;

public final class TokenMapper implements Function {
    public final PalmRecognitionSDKImpl client;

    public TokenMapper(PalmRecognitionSDKImpl client) {
        this.client = client;
    }

    /**
     * An empty token is never stored and maps to Completable.complete() instead. A null str
     * throws on length().
     */
    @Override
    public final Object apply(Object str) {
        String newToken = (String) str;
        if (newToken.length() == 0) {
            return Completable.complete();
        } else {
            return ((PalmSessionHandleImpl) this.client.palmSettings).storeToken(newToken);
        }
    }
}
