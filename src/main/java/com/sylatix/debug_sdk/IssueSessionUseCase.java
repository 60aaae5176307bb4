/*
 * Builds a deferred Single that loads every issue row recorded for a session and maps the rows in
 * two steps. IssueInfoMapper converts the rows first. IssuesUploadMapper, which gets this use case
 * and the request, then produces the final value. No query runs when invoke returns; the work
 * starts only when the Single is subscribed.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.serialization.json.Json;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;
import o.values;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;

public final class IssueSessionUseCase implements UseCase.SingleUseCase {
    public final IssueInfoRepository issueRepository;
    /**
     * Holds the pretty-printing Json. It is built on first access and reused afterwards.
     */
    public final Lazy jsonLazy;

    public IssueSessionUseCase(IssueInfoRepository issueRepository) {
        if (issueRepository == null) {
            NullChecks.throwParameterIsNull("issueRepository");
        }
        this.issueRepository = issueRepository;
        this.jsonLazy = LazyKt.lazy(PrettyJsonProviderKt.getPrettyJsonProvider());
    }

    /**
     * Static accessor that takes the use case explicitly. Every call returns the same lazily
     * created Json instance.
     */
    public static final Json getJson(IssueSessionUseCase useCase) {
        return (Json) useCase.jsonLazy.getValue();
    }

    @Override // com.sylatix.core.data.usecase.UseCase.SingleUseCase
    public final Single invoke(Object param) {
        SessionCertificateRequest request = (SessionCertificateRequest) param;
        if (request == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("param")), NullChecks.class.getName());
        }
        IssueInfoRepository repository = this.issueRepository;
        String sessionId = request.sessionId;
        if (sessionId == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("sessionId")), NullChecks.class.getName());
        }
        // The repository's DAO field is cast to IssueDatabase, which the query callable needs.
        IssueDatabase issueDao = (IssueDatabase) repository.issueInfoDao;
        // The statement is declared with one argument. Room binds arguments from index 1, so the
        // session id goes into position 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM issue_table WHERE session_id = ?", 1);
        query.bindString(1, sessionId);
        IssueListQuery callable = new IssueListQuery(issueDao, query);
        // SingleFromCallable defers the call, so the database read happens on subscription and on
        // whatever scheduler the subscriber picks.
        Single issues = new SingleFromCallable(callable);
        IssueInfoMapper issueInfoMapper = IssueInfoMapper.INSTANCE;
        Objects.requireNonNull(issueInfoMapper, "mapper is null");
        // The first mapping step turns the raw issue list into the form that the upload mapper
        // consumes.
        Single mapped = new SingleMap<>(issues, issueInfoMapper);
        // If values.valueOf._init_$lambda$3 is set, the Single is passed through
        // values.valueOf.values and replaced by its result. The same check repeats after the
        // second map.
        Function assemblyHook = values.valueOf._init_$lambda$3;
        if (assemblyHook != null) {
            mapped = (Single) values.valueOf.values(assemblyHook, mapped);
        }
        NullChecks.checkNotNullExpressionValue(mapped, "");
        // The upload mapper receives this use case and the original request, so it can reach
        // getJson and the request's session and certificate data.
        IssuesUploadMapper uploadMapper = new IssuesUploadMapper(this, request);
        Objects.requireNonNull(uploadMapper, "mapper is null");
        Single result = new SingleMap<>(mapped, uploadMapper);
        Function resultHook = values.valueOf._init_$lambda$3;
        if (resultHook != null) {
            result = (Single) values.valueOf.values(resultHook, result);
        }
        NullChecks.checkNotNullExpressionValue(result, "");
        return result;
    }
}
