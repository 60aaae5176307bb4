/*
 * Room adapter that rewrites an existing error_report row from an ErrorReportEntity, matching the
 * row by its id; on a constraint conflict, OR REPLACE replaces the conflicting row.
 */
package com.sylatix.report_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.report_sdk.data.database.ReportDatabase;

public final class ErrorReportUpdater extends EntityDeletionOrUpdateAdapter<Object> {

    public ErrorReportUpdater(ReportDatabase reportDatabase) {
        super(reportDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        ErrorReportEntity entity = (ErrorReportEntity) obj;
        statement.bindString(1, entity.uuid);
        String str = entity.name;
        // Nullable name and message need an explicit bindNull; the other strings are bound
        // directly.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        String str2 = entity.message;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        statement.bindString(4, entity.stacktrace);
        // The boolean becomes 1 or 0, matching how the loader reads is_fatal.
        statement.bindLong(5, (long) (entity.isFatal ? 1 : 0));
        statement.bindLong(6, entity.timestamp);
        statement.bindString(7, entity.sdkName);
        statement.bindString(8, entity.version);
        statement.bindLong(9, entity.id);
        // id is bound twice: parameter 9 is the SET value and parameter 10 is the WHERE key, so
        // the row keeps its id.
        statement.bindLong(10, entity.id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `error_report` SET `uuid` = ?,`name` = ?,`message` = ?,`stacktrace` = ?,`is_fatal` = ?,`timestamp` = ?,`sdk_name` = ?,`version` = ?,`id` = ? WHERE `id` = ?";
    }
}
