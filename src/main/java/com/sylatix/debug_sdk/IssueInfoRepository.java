/*
 * Stores issue records for a debug session. insertFileInfo checks its arguments and returns a
 * Completable that, once subscribed, runs insertFileInfoTransaction. That method builds an
 * IssueInfoEntity and inserts it inside a Room transaction on the DAO's database, yielding the new
 * row id. Nothing is written until the Completable is subscribed.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.core.Completable;
import o.NullChecks;

public final class IssueInfoRepository {

    public final DebugSdkBase issueInfoDao;

    public IssueInfoRepository(DebugSdkBase issueInfoDao) {
        if (issueInfoDao == null) {
            NullChecks.throwParameterIsNull("issueInfoDao");
        }
        this.issueInfoDao = issueInfoDao;
    }

    public final Completable insertFileInfo(String sessionId, String fileName, long filePath, String description, boolean isFatal) {
        if (sessionId == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("sessionId")), NullChecks.class.getName());
        } else if (fileName == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("fileName")), NullChecks.class.getName());
        } else if (description != null) {
            // The insert runs only on subscription, on the subscriber's thread, and runs again for
            // each further subscription.
            Completable fromCallable = Completable.fromCallable(() -> insertFileInfoTransaction(sessionId, fileName, filePath, description, isFatal, this));
            NullChecks.valueOf(fromCallable, "");
            return fromCallable;
        } else {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("description")), NullChecks.class.getName());
        }
    }

    public static final Object insertFileInfoTransaction(String sessionId, String fileName, long filePath, String description, boolean isFatal, IssueInfoRepository issueInfoRepository) {
        if (sessionId == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("$sessionId")), NullChecks.class.getName());
        } else if (fileName == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("$fileName")), NullChecks.class.getName());
        } else if (description == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("$description")), NullChecks.class.getName());
        } else if (issueInfoRepository != null) {
            IssueInfoEntity entity = new IssueInfoEntity(sessionId, fileName, filePath, description, isFatal, 0L);
            // The cast requires the DAO given to the constructor to be an IssueDatabase; any other
            // DebugSdkBase fails here with a ClassCastException.
            IssueDatabase issueDatabase = (IssueDatabase) issueInfoRepository.issueInfoDao;
            // Room rejects a blocking transaction opened inside a suspending one, so this check
            // runs before beginTransaction.
            issueDatabase.database.assertNotSuspendingTransaction();
            issueDatabase.database.beginTransaction();
            long insertedId;
            try {
                insertedId = issueDatabase.insertAdapter.insertAndReturnId(entity);
                // Marking success before endTransaction commits the insert; if insertAndReturnId
                // throws, endTransaction in the finally runs without it and the insert is rolled
                // back.
                issueDatabase.database.setTransactionSuccessful();
            } finally {
                issueDatabase.database.endTransaction();
            }
            // The boxed row id is the callable's result, which Completable.fromCallable discards.
            return insertedId;
        } else {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        }
    }
}
