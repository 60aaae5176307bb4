package com.sylatix.debug_sdk;

import common.DependencyProvider;
import o.Provider2;
import common.ProviderFactory;

public final class FileDataProvider2 implements ProviderFactory {
    public final Provider2 fileProvider;

    public FileDataProvider2(DependencyProvider fileProvider) {
        this.fileProvider = fileProvider;
    }

    @Override // common.ProviderFactory
    public final Object get() {
        return new CertificateExistsUseCase((CertificateRepository) this.fileProvider.get());
    }
}
