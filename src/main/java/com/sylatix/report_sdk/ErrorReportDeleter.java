/*
 * Room adapter that deletes one error_report row by primary key: bind writes the entity's id into
 * the DELETE statement's single placeholder.
 */
package com.sylatix.report_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.report_sdk.data.database.ReportDatabase;

public final class ErrorReportDeleter extends EntityDeletionOrUpdateAdapter<Object> {

    public ErrorReportDeleter(ReportDatabase reportDatabase) {
        super(reportDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Callers must pass an ErrorReportEntity; any other object fails this cast.
        statement.bindLong(1, ((ErrorReportEntity) obj).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `error_report` WHERE `id` = ?";
    }
}
