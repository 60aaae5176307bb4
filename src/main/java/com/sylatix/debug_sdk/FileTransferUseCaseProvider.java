package com.sylatix.debug_sdk;

import common.ObjectProvider;
import common.ProviderHandle;
import common.ValueProvider;

/**
 * Creates a new UpdateFileStatusUseCase on every call; nothing is cached.
 */
public final class FileTransferUseCaseProvider implements ObjectProvider {
    public final ProviderHandle fileRepositoryProvider;

    public FileTransferUseCaseProvider(ValueProvider fileRepositoryProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    @Override
    public final Object get() {
        // A null repository from the provider makes the use case constructor throw.
        return new UpdateFileStatusUseCase((FileRepository) this.fileRepositoryProvider.get());
    }
}
