/*
 * Builds a fresh CertificateExistsUseCase on each get(), wrapping what the wrapped provider
 * returns, which must be a CertificateRepository or the cast throws.
 */
package com.sylatix.debug_sdk;

import javax.inject.Provider;

public final class FileDataProvider2 implements Provider {
    public final Provider fileProvider;

    public FileDataProvider2(Provider fileProvider) {
        this.fileProvider = fileProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new CertificateExistsUseCase((CertificateRepository) this.fileProvider.get());
    }
}
