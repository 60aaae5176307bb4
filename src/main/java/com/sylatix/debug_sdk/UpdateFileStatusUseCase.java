/*
 * Turns an UploadRetryState into a deferred update that passes the sent flag, fatal-error flag,
 * retry count and timestamp to the file DAO through UpdateFileStatusCallable.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import io.reactivex.rxjava3.core.Completable;
import common.Preconditions;

/**
 * Updates the stored status of debug files from a UploadRetryState.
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
    public final Completable invoke(Object obj) {
        UploadRetryState fileStatusUpdate = (UploadRetryState) obj;
        if (fileStatusUpdate == null) {
            Preconditions.throwParameterIsNullException("param");
        }
        FileRepository fileRepository = this.fileRepository;
        long timestamp = fileStatusUpdate.timestamp;
        boolean isSent = fileStatusUpdate.isSent;
        boolean hasFatalError = fileStatusUpdate.hasFatalError;
        int retryCount = fileStatusUpdate.retryCount;
        // Both casts require the repository to be FileRepositoryImpl and its DAO to be
        // DebugDataDao; other implementations throw ClassCastException here, before any
        // Completable exists.
        DebugDataDao fileDao = (DebugDataDao) ((FileRepositoryImpl) fileRepository).fileDao;
        // fromCallable defers the update until subscription and repeats it on each subscribe; the
        // callable takes isSent, hasFatalError, retryCount and timestamp in that order, which
        // differs from the order they are read above.
        return Completable.fromCallable(new UpdateFileStatusCallable(fileDao, isSent, hasFatalError, retryCount, timestamp));
    }
}
