/*
 * Provider that gets the ReportDatabase from the injected database provider and returns its
 * ErrorReportDao. It fails with a NullPointerException if either the database or the DAO is null.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.database.ReportDatabase;

import javax.inject.Provider;
import o.NullChecks;

public final class ReportDaoProvider implements Provider
{
    public final ReportSdkPlaceholder databaseModule;
    public final Provider databaseProvider;
    
    public ReportDaoProvider(final ReportSdkPlaceholder databaseModule, final Provider databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }
    
    public Object get() {
        final ReportDatabase reportDatabase = (ReportDatabase)this.databaseProvider.get();
        if (reportDatabase == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.nullMessage("database")), NullChecks.class.getName());
        }
        final ErrorReportDao errorReportDao = reportDatabase.getErrorReportDao();
        if (errorReportDao == null) {
            // A null DAO is refused because this provider's result must not be null; the exception
            // message says the providing method is not nullable.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return errorReportDao;
    }
}
