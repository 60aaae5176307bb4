/*
 * Runs one shared statement from the database's configDao inside a transaction, with three bound
 * values: the enabled flag as 1 or 0, the session id and the file path.
 */
package com.sylatix.debug_sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteSessionsCallable2 implements Callable {
    public final DebugDatabaseImpl database;
    public final boolean enabled;
    public final String sessionId;
    public final String filePath;

    public DeleteSessionsCallable2(DebugDatabaseImpl database, boolean enabled, String sessionId, String filePath){
        this.database = database;
        this.enabled = enabled;
        this.sessionId = sessionId;
        this.filePath = filePath;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = database.configDao.acquire();
        statement.bindLong(1, (long) (this.enabled ? 1 : 0));
        statement.bindString(2, sessionId);
        statement.bindString(3, this.filePath);

        // The outer finally hands the statement back to configDao even if the transaction never
        // starts; the inner one always ends the transaction, which rolls back unless
        // setTransactionSuccessful was reached after the update.
        try {
            database.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.database.setTransactionSuccessful();
            } finally {
                database.database.endTransaction();
            }
        } finally {
            database.configDao.release(statement);
        }
        return null;
    }
}
