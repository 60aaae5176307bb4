/*
 * Each get call builds a new UpdateFileStatusUseCase from whatever FileRepository the wrapped
 * provider supplies; a value of another type throws ClassCastException.
 */
package com.sylatix.debug_sdk;

import javax.inject.Provider;

public final class FileTransferUseCaseProvider implements Provider {
    public final Provider fileRepositoryProvider;

    public FileTransferUseCaseProvider(Provider fileRepositoryProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    @Override
    public final Object get() {
        return new UpdateFileStatusUseCase((FileRepository) this.fileRepositoryProvider.get());
    }
}
