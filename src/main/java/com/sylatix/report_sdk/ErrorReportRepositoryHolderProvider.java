/*
 * Provider that builds a new ClearErrorsUseCase on each get call, wrapping the
 * ErrorReportRepository taken from the injected repository provider.
 */
package com.sylatix.report_sdk;

import javax.inject.Provider;

public final class ErrorReportRepositoryHolderProvider implements Provider
{
    public final Provider repositoryProvider;
    
    public ErrorReportRepositoryHolderProvider(final Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    public Object get() {
        return new ClearErrorsUseCase((ErrorReportRepository) this.repositoryProvider.get());
    }
}
