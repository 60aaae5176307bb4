/*
 * Builds a Single that loads the files of one session still waiting for upload and maps them
 * through FileEntityMapper. invoke takes a SessionId, reaches the DAO by casting the repository to
 * FileRepositoryImpl, and prepares a parameterised query. The query only runs when the Single is
 * subscribed, because that is when the callable built from the DAO and the query is invoked.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.NullChecks;
import o.values;
import io.reactivex.rxjava3.core.Single;

public final class GetFilesToUploadUseCase implements UseCase.SingleUseCase {
    public final FileRepository fileRepository;

    public GetFilesToUploadUseCase(FileRepository fileRepository){
        if (fileRepository == null) {
            NullChecks.checkParameterIsNotNull("fileRepository");
        }
        this.fileRepository = fileRepository;
    }

    @Override
    public final Single invoke(Object param) {
        SessionId sessionParam = (SessionId) param;
        if (sessionParam == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullPointerMessage("param")), NullChecks.class.getName());
        } else {
            FileRepository repository = this.fileRepository;
            String sessionId = sessionParam.sessionId;
            // Only FileRepositoryImpl is supported; any other FileRepository makes this cast throw
            // ClassCastException.
            FileRepositoryImpl repositoryImpl = (FileRepositoryImpl) repository;
            if (sessionId == null) {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullPointerMessage("sessionId")), NullChecks.class.getName());
            }
            DebugDataDao fileDao = (DebugDataDao) repositoryImpl.fileDao;
            // files of the session that are not sent yet, had no fatal error and were retried fewer than 3 times
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_table WHERE session_id == ? AND is_sent = 0 AND fatal_error_occurred = 0 AND upload_retry_Counter < ? ORDER BY file_type ASC",
                    2);
            query.bindString(1, sessionId);
            // The retry limit is bound as 3, so files with upload_retry_Counter 0, 1 or 2 are
            // returned and a file at 3 is left out. Results come back lowest file_type first.
            query.bindLong(2, 3L);
            FileRecordsQuery callable = new FileRecordsQuery(fileDao, query);
            Single files = new SingleFromCallable(callable);
            FileEntityMapper mapper = FileEntityMapper.INSTANCE;
            Objects.requireNonNull(mapper, "mapper is null");
            // FileEntityMapper is applied to the query's result once it is emitted.
            Single mapped = new SingleMap<>(files, mapper);
            Function hook = values.valueOf._init_$lambda$3;
            // When the static hook is set, the mapped Single is passed through
            // values.valueOf.values with it, and that result is returned instead.
            if (hook != null) {
                mapped = (Single) values.valueOf.values(hook, mapped);
            }

            NullChecks.checkNotNullExpressionValue(mapped, "");
            return mapped;
        }
    }
}
