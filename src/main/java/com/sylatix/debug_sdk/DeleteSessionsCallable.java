/*
 * Callable that runs the statement from owner.statsDao with timestamp bound as parameter 1, inside
 * a database transaction, and returns null.
 */
package com.sylatix.debug_sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteSessionsCallable implements Callable {

    public final DebugDatabaseImpl owner;
    public final long timestamp;

    public DeleteSessionsCallable(DebugDatabaseImpl owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public Object call() {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it goes back to statsDao even when beginTransaction or the update throws.
        SupportSQLiteStatement stmt = owner.statsDao.acquire();
        stmt.bindLong(1, timestamp);

        try {
            owner.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // work back. The affected-row count is discarded.
                owner.database.setTransactionSuccessful();
            } finally {
                owner.database.endTransaction();
            }
        } finally {
            owner.statsDao.release(stmt);
        }

        return null;
    }
}
