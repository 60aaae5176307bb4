/*
 * Holds the given ErrorReportDao, first passing a null one to
 * NullChecks.RemoteActionCompatParcelizer along with its name.
 */
package com.sylatix.report_sdk;

import o.NullChecks;

public final class ErrorReportRepository {
    public final ErrorReportDao errorReportDao;

    public ErrorReportRepository(ErrorReportDao errorReportDao) {
        if(errorReportDao == null) {
            NullChecks.RemoteActionCompatParcelizer("errorReportDao");
        }

        this.errorReportDao = errorReportDao;
    }
}
