/*
 * Turns a pair of challenge data and an item list into one Completable with a fixed order of work.
 * First each list item is handled by SessionFileDataMapper through flatMapCompletableDelayError.
 * Then the certificate fetch, the challenge-data upload and the session deletion run one after
 * another. The DebugSessionManager supplies every step, and the SessionDataParams supplies the
 * session id, the upload data and the session to delete.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.extensions.ReactiveExtKt;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable;
import o.decodeUrlSafe;
import io.reactivex.rxjava3.core.Completable;
import o.values;
import o.NullChecks;

public final class CombinedSourcesMapper implements Function {
    public final DebugSessionManager primarySource;

    public final SessionDataParams secondarySource;

    public CombinedSourcesMapper(DebugSessionManager debugSessionManager, SessionDataParams sessionDataParams) {
        this.primarySource = debugSessionManager;
        this.secondarySource = sessionDataParams;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        if (pair == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("<name for destructuring parameter 0>")), NullChecks.class.getName());
        }

        ChallengeData challengeData = (ChallengeData) pair.component1();
        // The second pair element must be a List; decodeUrlSafe.valueOf wraps it as the source for
        // the per-item step.
        decodeUrlSafe source = decodeUrlSafe.valueOf((List) pair.component2());
        NullChecks.valueOf(source, "");
        Completable perItem = Completable.wrap(ReactiveExtKt.flatMapCompletableDelayError(source, new SessionFileDataMapper(primarySource, challengeData)));
        Completable fetchCertificate = primarySource.fetchCertificateForChallengeRx(secondarySource.sessionId, challengeData);
        Completable uploadData = primarySource.uploadChallengeDataRx(secondarySource.data, challengeData);
        DebugSessionManager debugSessionManager = primarySource;
        SessionDataParams sessionDataParams = secondarySource;
        NullChecks.valueOf(sessionDataParams, "");
        // concatArray subscribes each Completable only after the previous one completes, so the
        // session is deleted only after the certificate fetch and upload succeed; any error stops
        // the rest.
        Completable next = Completable.concatArray(fetchCertificate, uploadData, debugSessionManager.deleteSessionRx(sessionDataParams));
        Objects.requireNonNull(next, "next is null");
        // andThen subscribes next only after every per-item Completable completes, so an error
        // there skips all three session steps.
        Completable combined = new CompletableAndThenCompletable(perItem, next);
        Function defaultClock = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        return defaultClock != null ? (Completable) values.valueOf.values(defaultClock, combined) : combined;
    }
}
