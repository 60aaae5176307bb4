package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.database.ReportDatabase;

import o.EmptyResultSetException;
import o.isValidTarget;

/**
 * Deletes one error_report row, matched by the entity's id only.
 */
public final class ErrorReportDeleter extends EmptyResultSetException {

    public ErrorReportDeleter(ReportDatabase reportDatabase) {
        super(reportDatabase);
    }

    @Override
    public final void bind(isValidTarget isValidTarget, Object obj) {
        // Index 1 is the only placeholder in the query, so no other field of the entity is used.
        isValidTarget.bindLong(1, ((ErrorReportEntity) obj).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `error_report` WHERE `id` = ?";
    }
}
