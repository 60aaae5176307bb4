/*
 * Adapts an upstream provider: each get() call pulls one value, casts it to FaceRecognitionMarker
 * and wraps it in a new FaceEncodingProcessor.
 */
package com.sylatix.face_recognition_sdk;

import javax.inject.Provider;

public final class FaceModelProvider implements Provider {

    public final Provider provider;

    public FaceModelProvider(final Provider provider) {
        this.provider = provider;
    }

    public final Object get() {
        final FaceRecognitionMarker faceRecognitionMarker = (FaceRecognitionMarker) provider.get();
        return new FaceEncodingProcessor(faceRecognitionMarker);
    }
}
