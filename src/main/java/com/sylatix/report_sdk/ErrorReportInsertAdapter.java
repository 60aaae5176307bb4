/*
 * Binds one ErrorReportEntity's fields to Room's insert statement for the error_report table. Each
 * field goes to the placeholder that matches its position in the column list of the query.
 */
package com.sylatix.report_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.report_sdk.data.database.ReportDatabase;

public final class ErrorReportInsertAdapter extends EntityInsertionAdapter<Object> {
    @Override
    public final void bind(SupportSQLiteStatement sqlStatementTarget, Object obj) {
        // Room passes entities as Object here, so an entity of any other type fails with
        // ClassCastException.
        ErrorReportEntity errorReportEntity = (ErrorReportEntity) obj;
        sqlStatementTarget.bindString(1, errorReportEntity.uuid);
        String str = errorReportEntity.name;
        // Name and message may be null and are bound as SQL NULL; the other strings are bound
        // directly.
        if (str == null) {
            sqlStatementTarget.bindNull(2);
        } else {
            sqlStatementTarget.bindString(2, str);
        }
        String str2 = errorReportEntity.message;
        if (str2 == null) {
            sqlStatementTarget.bindNull(3);
        } else {
            sqlStatementTarget.bindString(3, str2);
        }
        sqlStatementTarget.bindString(4, errorReportEntity.stacktrace);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        sqlStatementTarget.bindLong(5, errorReportEntity.isFatal ? 1 : 0);
        sqlStatementTarget.bindLong(6, errorReportEntity.timestamp);
        sqlStatementTarget.bindString(7, errorReportEntity.sdkName);
        sqlStatementTarget.bindString(8, errorReportEntity.version);
        // An id of 0 becomes NULL through nullif in the query, which lets SQLite assign the row
        // id; ErrorReporter always passes 0L.
        sqlStatementTarget.bindLong(9, errorReportEntity.id);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes a row that hits a constraint conflict get skipped instead of raising an
        // error.
        return "INSERT OR IGNORE INTO `error_report` (`uuid`,`name`,`message`,`stacktrace`,`is_fatal`,`timestamp`,`sdk_name`,`version`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    public ErrorReportInsertAdapter(ReportDatabase reportDatabase) {
        super(reportDatabase);
    }
}
