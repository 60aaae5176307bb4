/*
 * Provider that builds a new GetErrorReportsUseCase on each get call, taking the repository and
 * the Context from their own providers.
 */
package com.sylatix.report_sdk;

import android.content.Context;

import javax.inject.Provider;

public final class GetErrorReportsUseCaseProvider implements Provider
{
    public final Provider contextProvider;
    public final Provider repositoryProvider;
    
    /**
     * The repository comes first and the context second, matching the order of the use case's
     * constructor.
     */
    public GetErrorReportsUseCaseProvider(final Provider repositoryProvider, final Provider contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }
    
    public Object get() {
        return new GetErrorReportsUseCase((ErrorReportRepository) this.repositoryProvider.get(), (Context)this.contextProvider.get());
    }
}
