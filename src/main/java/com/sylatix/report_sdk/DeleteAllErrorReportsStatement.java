package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.database.ReportDatabase;

import o.SharedStatement;

/**
 * Statement that empties the error_report table.
 */
public final class DeleteAllErrorReportsStatement extends SharedStatement
{
    public DeleteAllErrorReportsStatement(final ReportDatabase reportDatabase) {
        super(reportDatabase);
    }
    
    @Override
    public String createQuery() {
        // Has no WHERE clause, so every row is removed.
        return "DELETE FROM error_report";
    }
}
