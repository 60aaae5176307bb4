package com.sylatix.report_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.report_sdk.data.database.ReportDatabase;

/**
 * Rewrites every column of one error_report row, found by its id.
 */
public final class ErrorReportUpdater extends EntityDeletionOrUpdateAdapter<Object> {

    public ErrorReportUpdater(ReportDatabase reportDatabase) {
        super(reportDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement isValidTarget, Object obj) {
        ErrorReportEntity entity = (ErrorReportEntity) obj;
        isValidTarget.bindString(1, entity.uuid);
        String str = entity.name;
        // A null name or message binds SQL NULL rather than a string.
        if (str == null) {
            isValidTarget.bindNull(2);
        } else {
            isValidTarget.bindString(2, str);
        }
        String str2 = entity.message;
        if (str2 == null) {
            isValidTarget.bindNull(3);
        } else {
            isValidTarget.bindString(3, str2);
        }
        isValidTarget.bindString(4, entity.stacktrace);
        // isFatal is stored as 1 or 0, which the loader reads back as non-zero for true.
        isValidTarget.bindLong(5, (long) (entity.isFatal ? 1 : 0));
        isValidTarget.bindLong(6, entity.timestamp);
        isValidTarget.bindString(7, entity.sdkName);
        isValidTarget.bindString(8, entity.version);
        // id is bound twice. Index 9 sets the column and index 10 fills the WHERE clause; both
        // take the same value, so the key stays unchanged.
        isValidTarget.bindLong(9, entity.id);
        isValidTarget.bindLong(10, entity.id);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a clash with a unique constraint replaces the conflicting row instead
        // of failing the update.
        return "UPDATE OR REPLACE `error_report` SET `uuid` = ?,`name` = ?,`message` = ?,`stacktrace` = ?,`is_fatal` = ?,`timestamp` = ?,`sdk_name` = ?,`version` = ?,`id` = ? WHERE `id` = ?";
    }
}
