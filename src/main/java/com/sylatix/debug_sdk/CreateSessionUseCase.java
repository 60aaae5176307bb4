/*
 * A Completable use case that creates a session by passing a SessionDirectoryParam's sessionId and
 * directory to SessionRepository.createSession. It adds no logic beyond the argument checks.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import io.reactivex.rxjava3.core.Completable;
import o.NullChecks;

public final class CreateSessionUseCase implements UseCase.CompletableUseCase {
    public final SessionRepository sessionRepository;

    public CreateSessionUseCase(SessionRepository sessionRepository) {
        if (sessionRepository == null) {
            NullChecks.RemoteActionCompatParcelizer("sessionRepository");
        }
        this.sessionRepository = sessionRepository;
    }

    @Override
    public final Completable invoke(Object obj) {
        // A non-SessionDirectoryParam argument fails this cast with ClassCastException.
        SessionDirectoryParam sessionDirectoryParam = (SessionDirectoryParam) obj;
        // A null param is rejected before the repository is touched.
        if (sessionDirectoryParam == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("param")), NullChecks.class.getName());
        }
        return sessionRepository.createSession(sessionDirectoryParam.sessionId, sessionDirectoryParam.directory);
    }
}
