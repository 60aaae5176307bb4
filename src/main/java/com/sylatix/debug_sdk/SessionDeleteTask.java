/*
 * Callable that runs the shared statement from sessionFileDao with the session id bound, inside a
 * transaction, and returns null.
 */
package com.sylatix.debug_sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SessionDeleteTask implements Callable {
    public final DebugDatabaseImpl database;
    public final String sessionId;

    public SessionDeleteTask(DebugDatabaseImpl debugDatabaseImpl, String str) {
        this.database = debugDatabaseImpl;
        this.sessionId = str;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.database.sessionFileDao.acquire();
        // Binds the first placeholder. The statement is acquired per call and must be released,
        // which the outer finally does even if the update throws.
        statement.bindString(1, this.sessionId);
        try {
            this.database.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the change back.
                this.database.database.setTransactionSuccessful();
            } finally {
                this.database.database.endTransaction();
            }
        } finally {
            this.database.sessionFileDao.release(statement);
        }
        return null;
    }
}
