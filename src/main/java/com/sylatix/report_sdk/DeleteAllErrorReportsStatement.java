/*
 * Room statement that deletes every row of the error_report table; SharedSQLiteStatement lets Room
 * compile it once and reuse it across calls.
 */
package com.sylatix.report_sdk;

import androidx.room.SharedSQLiteStatement;

import com.sylatix.report_sdk.data.database.ReportDatabase;

public final class DeleteAllErrorReportsStatement extends SharedSQLiteStatement
{
    public DeleteAllErrorReportsStatement(final ReportDatabase reportDatabase) {
        super(reportDatabase);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM error_report";
    }
}
