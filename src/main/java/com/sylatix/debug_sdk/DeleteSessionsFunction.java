/*
 * RxJava Function that ignores its Unit input and returns a Completable wrapping a new
 * DeleteSessionsCallable. The callable is built over the session DAO and the time limit fixed at
 * construction. Completable.fromCallable runs it only when the Completable is subscribed.
 */
package com.sylatix.debug_sdk;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Completable;
import o.zzfr;

public final class DeleteSessionsFunction implements Function {
    public final StaleSessionsUseCase useCase;
    public final long timeLimit;

    public DeleteSessionsFunction(StaleSessionsUseCase staleSessionsUseCase, long j) {
        this.useCase = staleSessionsUseCase;
        this.timeLimit = j;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        Unit unit = (Unit) obj;
        if (unit == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
        }
        SessionRepository sessionRepository = this.useCase.sessionRepository;
        long time = this.timeLimit;
        // The cast requires the repository's sessionDao to be a DebugDatabaseImpl; any other type
        // fails here with a ClassCastException.
        DebugDatabaseImpl debugDatabaseImpl = (DebugDatabaseImpl) sessionRepository.sessionDao;
        return Completable.fromCallable(new DeleteSessionsCallable(debugDatabaseImpl, time));
    }
}
