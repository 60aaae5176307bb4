/*
 * Saves file records for a debug session as a deferred Rx Completable. saveFiles checks its
 * arguments, then wraps insertFiles, which turns each pair of strings into a FileEntity tagged
 * with the session id and the type id and inserts the whole batch in one DAO call. Two peek layers
 * add logging: FileSaveErrorHandler observes errors, and logFilesSaved runs on successful
 * completion.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import o.DeviceProperties;
import o.isPhone;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletablePeek;
import o.NullChecks;

public final class FileRepositoryImpl implements FileRepository {
    public final FileDao fileDao;

    public FileRepositoryImpl(FileDao fileDao) {
        if (fileDao == null) {
            NullChecks.throwParameterIsNull("fileDao");
        }
        this.fileDao = fileDao;
    }

    /**
     * Null arguments are rejected at call time, but the database is not touched until the returned
     * Completable is subscribed.
     */
    public final Completable saveFiles(String str, List list, final DebugFileType debugFileType) {
        if (str == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("sessionId")), NullChecks.class.getName());
        }
        if (list == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("filesInfo")), NullChecks.class.getName());
        }
        if (debugFileType == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("debugFileType")), NullChecks.class.getName());
        }
        // fromCallable defers insertFiles until subscription and turns any exception it throws
        // into an onError signal.
        Completable insertOperation = Completable.fromCallable(() -> insertFiles(list, debugFileType, str, this));
        FileSaveErrorHandler errorHandler = new FileSaveErrorHandler(list);
        DeviceProperties noOpConsumer = isPhone.RemoteActionCompatParcelizer();
        Action noOpAction = isPhone.values_3;
        Action noOpAction1 = isPhone.values_3;
        // Inner peek: the error slot holds FileSaveErrorHandler, built from the same list, and the
        // remaining slots are filled from isPhone's shared consumer and action.
        Completable handled = new CompletablePeek(insertOperation, noOpConsumer, errorHandler, noOpAction, noOpAction, noOpAction1, noOpAction1);
        Action onSaved = () -> logFilesSaved(list);
        DeviceProperties noOpConsumer1 = isPhone.RemoteActionCompatParcelizer();
        DeviceProperties noOpConsumer2 = isPhone.RemoteActionCompatParcelizer();
        Action noOpAction2 = isPhone.values_3;
        // Outer peek sets onSaved as the completion callback, so the success log runs only after
        // the insert finishes without error.
        Completable result = new CompletablePeek(handled, noOpConsumer1, noOpConsumer2, onSaved, noOpAction2, noOpAction2, isPhone.values_3);
        NullChecks.checkExpressionNotNull(result, "");
        return result;
    }

    public static final void logFilesSaved(List list) {
        if (list == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$filesInfo")), NullChecks.class.getName());
        }
        LogsKt.logMessage("FileRepository: files saved successfully, files: " + String.valueOf(list));
    }

    /**
     * Maps each pair to a FileEntity and inserts all of them in one DAO call. For example, two
     * pairs with session "s1" and a file type whose id is 3 give two entities, each carrying "s1"
     * and 3. Returns the entity list; the ids the DAO returns are only logged. Elements that are
     * not Pairs of Strings fail with ClassCastException.
     */
    public static final Object insertFiles(List list, DebugFileType debugFileType, String str, FileRepositoryImpl repository) {
        if (list == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$filesInfo")), NullChecks.class.getName());
        }
        if (debugFileType == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$debugFileType")), NullChecks.class.getName());
        }
        if (str == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$sessionId")), NullChecks.class.getName());
        }
        if (repository == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("this$0")), NullChecks.class.getName());
        }
        // Capacity is the list's size when it is a Collection, and 10 otherwise.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Pair pair : (List<Pair>) list) {
            String component1 = (String) pair.component1();
            String component2 = (String) pair.component2();
            int typeId = debugFileType.getTypeId();
            arrayList.add(new FileEntity(component1, component2, str, typeId));
        }
        int size = arrayList.size();
        LogsKt.logMessage("FileRepositoryImpl.saveFiles() - inserting " + size + " files to DB");
        // A fileDao that is not a DebugDataDao throws ClassCastException here. Because this runs
        // inside the Completable, the exception reaches the error handler.
        List insertedIds = ((DebugDataDao) repository.fileDao).insertIds(arrayList);
        int size2 = arrayList.size();
        LogsKt.logMessage("FileRepositoryImpl.saveFiles() - inserted ids=" + insertedIds + ' ' + size2 + " files to DB");
        return arrayList;
    }
}
