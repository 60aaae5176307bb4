/*
 * Forwards a request to save a session's debug files to the file repository, returning the
 * repository's Completable unchanged. The SessionParam2 argument is unpacked into session id, file
 * info list and debug file type, which saveFiles receives in that order.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import o.NullChecks;

public final class SaveDebugFileUseCase implements CompletableDebugUseCase {
    public final FileRepository fileRepository;

    public SaveDebugFileUseCase(FileRepository fileRepository) {
        if (fileRepository == null) {
            // Rejects a null repository at construction so saveDebugFiles can use it without
            // further checks.
            NullChecks.throwParameterIsNullException("fileRepository");
        }
        this.fileRepository = fileRepository;
    }

    @Override // com.sylatix.debug_sdk.CompletableDebugUseCase
    public final Completable invoke(Object obj) {
        return saveDebugFiles((SessionParam2) obj);
    }

    public final Completable saveDebugFiles(SessionParam2 sessionParam2) {
        if (sessionParam2 == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("param")), NullChecks.class.getName());
        }
        LogsKt.logMessage("SaveDebugFileUseCase: calling FileRepository.saveFiles with param: ".concat(String.valueOf(sessionParam2)));
        FileRepository fileRepository = this.fileRepository;
        String sessionId = sessionParam2.getSessionId();
        List filesInfo = sessionParam2.getFilesInfo();
        DebugFileType debugFileType = sessionParam2.getDebugFileType();
        // The repository must actually be a FileRepositoryImpl; any other FileRepository
        // implementation makes this cast throw ClassCastException.
        return ((FileRepositoryImpl) fileRepository).saveFiles(sessionId, filesInfo, debugFileType);
    }
}
