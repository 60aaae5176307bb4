package com.sylatix.report_sdk;

import o.ProviderSource;
import o.Provider;
import o.BaseProvider;

/**
 * Builds a new ErrorReportRepository on each get(). This class keeps no instance between calls.
 */
public final class ErrorReportRepositoryProvider implements Provider
{
    public final BaseProvider daoProvider;
    
    public ErrorReportRepositoryProvider(final ProviderSource daoProvider) {
        this.daoProvider = daoProvider;
    }
    
    public Object get() {
        return new ErrorReportRepository((ErrorReportDao) this.daoProvider.get());
    }
}
