/*
 * Dagger Factory that supplies an HttpLoggingInterceptor.Logger obtained from the static
 * DebugConfig.loggerFactory().
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements Factory {
    public final DebugConfig config;

    public LoggingInterceptorProvider(DebugConfig debugConfig) {
        this.config = debugConfig;
    }

    @Override
    public final Object get() {
        HttpLoggingInterceptor.Logger value = DebugConfig.loggerFactory();
        // A null logger is refused with Dagger's standard message, because this provider may not
        // return null.
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
