package com.sylatix.report_sdk;

import o.ProviderSource;
import o.Provider;
import o.BaseProvider;

/**
 * Builds a new ClearErrorsUseCase from the repository on each get(). It does not return a holder
 * of the repository.
 */
public final class ErrorReportRepositoryHolderProvider implements Provider
{
    public final BaseProvider repositoryProvider;
    
    public ErrorReportRepositoryHolderProvider(final ProviderSource repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    public Object get() {
        return new ClearErrorsUseCase((ErrorReportRepository) this.repositoryProvider.get());
    }
}
