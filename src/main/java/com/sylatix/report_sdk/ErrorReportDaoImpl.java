/*
 * Builds Room statement helpers for the error report table around one ReportDatabase.
 * ErrorReporter reads the public database and insertAdapter fields directly to run its inserts
 * inside a transaction.
 */
package com.sylatix.report_sdk;

import androidx.room.RoomDatabase;

import com.sylatix.report_sdk.data.database.ReportDatabase;

public final class ErrorReportDaoImpl extends ErrorReportDao {
    public final RoomDatabase database;
    public final ErrorReportInsertAdapter insertAdapter;
    public final DeleteAllErrorReportsStatement deleteAllErrorReportsStatement;

    public ErrorReportDaoImpl(ReportDatabase reportDatabase) {
        this.database = reportDatabase;
        this.insertAdapter = new ErrorReportInsertAdapter(reportDatabase);
        new ErrorReportDeleter(reportDatabase);
        new ErrorReportUpdater(reportDatabase);
        this.deleteAllErrorReportsStatement = new DeleteAllErrorReportsStatement(reportDatabase);
    }
}
