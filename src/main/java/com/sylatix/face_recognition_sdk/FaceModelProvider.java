package com.sylatix.face_recognition_sdk;

import common.ProviderFactory;
import common.ProviderHandle;

public final class FaceModelProvider implements ProviderFactory {

    public final ProviderHandle provider;

    public FaceModelProvider(final ProviderHandle provider) {
        this.provider = provider;
    }

    /**
     * Each call builds a new FaceEncodingProcessor. A provided object that is not a
     * FaceRecognitionMarker fails the cast.
     */
    public final Object get() {
        final FaceRecognitionMarker faceRecognitionMarker = (FaceRecognitionMarker) provider.get();
        return new FaceEncodingProcessor(faceRecognitionMarker);
    }
}
