/*
 * Updates one file's upload flags and status through the DAO's upsertAdapter statement, inside a
 * transaction, and returns null.
 */
package com.sylatix.debug_sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateFileStatusCallable implements Callable {
    public final boolean isCompleted;
    public final int status;
    public final boolean isUploaded;
    public final long fileId;
    public final DebugDataDao database;

    /**
     * isUploaded comes before isCompleted and both are booleans, so swapped arguments still
     * compile.
     */
    public UpdateFileStatusCallable(DebugDataDao database, boolean isUploaded, boolean isCompleted, int status, long fileId) {
        this.database = database;
        this.isUploaded = isUploaded;
        this.isCompleted = isCompleted;
        this.status = status;
        this.fileId = fileId;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement acquire = this.database.upsertAdapter.acquire();
        // Booleans are stored as 1 or 0; bind indexes 1 to 4 must match the placeholder order of
        // the adapter's SQL, with the file id bound last.
        acquire.bindLong(1, this.isUploaded ? 1 : 0);
        acquire.bindLong(2, this.isCompleted ? 1 : 0);
        acquire.bindLong(3, (long) this.status);
        acquire.bindLong(4, this.fileId);
        // The outer finally returns the statement to the adapter even if the transaction throws;
        // the inner finally ends the transaction, which commits only if setTransactionSuccessful
        // was reached.
        try {
            this.database.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.database.database.setTransactionSuccessful();
            } finally {
                this.database.database.endTransaction();
            }
        } finally {
            this.database.upsertAdapter.release(acquire);
        }
        return null;
    }
}
