package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Creates a new GetFilesToUploadUseCase on every get(), resolving the file repository from its
 * provider each time.
 */
public final class SessionProvider implements WakeLockTracker {
    public final zzau fileRepositoryProvider;

    public SessionProvider(AndroidUtilsLight fileRepositoryProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    @Override
    public final Object get() {
        FileRepository fileRepository = (FileRepository) this.fileRepositoryProvider.get();
        return new GetFilesToUploadUseCase(fileRepository);
    }
}
