package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import common.CompletableBase;
import common.Preconditions;

/**
 * Updates the stored status of debug files from a FileStatusUpdate.
 */
public final class UpdateFileStatusUseCase implements UseCase.CompletableUseCase {
    public final FileRepository fileRepository;

    public UpdateFileStatusUseCase(FileRepository fileRepository) {
        if (fileRepository == null) {
            Preconditions.throwParameterIsNullException("fileRepository");
        }
        this.fileRepository = fileRepository;
    }

    @Override
    public final CompletableBase invoke(Object obj) {
        FileStatusUpdate fileStatusUpdate = (FileStatusUpdate) obj;
        if (fileStatusUpdate == null) {
            Preconditions.throwParameterIsNullException("param");
        }
        FileRepository fileRepository = this.fileRepository;
        long timestamp = fileStatusUpdate.timestamp;
        boolean isSent = fileStatusUpdate.isSent;
        boolean hasFatalError = fileStatusUpdate.hasFatalError;
        int retryCount = fileStatusUpdate.retryCount;
        // Requires a FileRepositoryImpl; any other FileRepository implementation throws
        // ClassCastException.
        FileDaoImpl fileDao = (FileDaoImpl) ((FileRepositoryImpl) fileRepository).fileDao;
        // The update is wrapped in a callable and runs only when the returned completable runs it.
        return CompletableBase.fromCallable(new UpdateFilesStatusCallable(fileDao, isSent, hasFatalError, retryCount, timestamp));
    }
}
