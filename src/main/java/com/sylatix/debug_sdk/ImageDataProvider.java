/*
 * Builds a fresh DeleteSessionUseCase on each get() around the object from the wrapped provider,
 * which must be a SessionRepository or the cast throws.
 */
package com.sylatix.debug_sdk;

import javax.inject.Provider;

public final class ImageDataProvider implements Provider {
    public final Provider sourceProvider;

    public ImageDataProvider(Provider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new DeleteSessionUseCase((SessionRepository) this.sourceProvider.get());
    }
}
