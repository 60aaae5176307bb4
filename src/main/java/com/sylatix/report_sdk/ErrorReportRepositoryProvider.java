/*
 * Provider that builds a new ErrorReportRepository on each get call, around the ErrorReportDao
 * supplied by the injected DAO provider.
 */
package com.sylatix.report_sdk;

import javax.inject.Provider;

public final class ErrorReportRepositoryProvider implements Provider
{
    public final Provider daoProvider;
    
    public ErrorReportRepositoryProvider(final Provider daoProvider) {
        this.daoProvider = daoProvider;
    }
    
    public Object get() {
        return new ErrorReportRepository((ErrorReportDao) this.daoProvider.get());
    }
}
