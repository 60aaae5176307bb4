/*
 * Runs the DAO's shared delete-all statement inside a database transaction and returns null, which
 * a Completable built from a callable ignores.
 */
package com.sylatix.report_sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAllErrorsCallable implements Callable {
    public final ErrorReportDaoImpl errorReportDao;

    public DeleteAllErrorsCallable(ErrorReportDaoImpl errorReportDao) {
        this.errorReportDao = errorReportDao;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        SupportSQLiteStatement acquire = this.errorReportDao.deleteAllErrorReportsStatement.acquire();
        // The outer finally returns the statement to the DAO even when the transaction throws, so
        // the shared statement is never left acquired.
        try {
            this.errorReportDao.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marking success before endTransaction is what commits. If executeUpdateDelete
                // throws, this is skipped and endTransaction rolls back.
                this.errorReportDao.database.setTransactionSuccessful();
                return null;
            } finally {
                this.errorReportDao.database.endTransaction();
            }
        } finally {
            this.errorReportDao.deleteAllErrorReportsStatement.release(acquire);
        }
    }
}
