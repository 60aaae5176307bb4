/*
 * Dagger Factory that creates a new GetFilesToUploadUseCase on each get, around the FileRepository
 * its provider supplies.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionProvider implements Factory {
    public final Provider fileRepositoryProvider;

    public SessionProvider(Provider fileRepositoryProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    @Override
    public final Object get() {
        FileRepository fileRepository = (FileRepository) this.fileRepositoryProvider.get();
        return new GetFilesToUploadUseCase(fileRepository);
    }
}
