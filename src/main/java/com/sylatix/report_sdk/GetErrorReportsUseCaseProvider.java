package com.sylatix.report_sdk;

import android.content.Context;

import o.ProviderSource;
import o.Provider;
import o.BaseProvider;

/**
 * Builds a new GetErrorReportsUseCase on each get(). The repository and context are fetched fresh
 * from their providers each time.
 */
public final class GetErrorReportsUseCaseProvider implements Provider
{
    public final BaseProvider contextProvider;
    public final BaseProvider repositoryProvider;
    
    public GetErrorReportsUseCaseProvider(final ProviderSource repositoryProvider, final ProviderSource contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }
    
    public Object get() {
        return new GetErrorReportsUseCase((ErrorReportRepository) this.repositoryProvider.get(), (Context)this.contextProvider.get());
    }
}
