/*
 * Builds a new OkHttp client on each get call, with 30-second connect, read and write timeouts and
 * a logging interceptor. The interceptor comes from the injected provider, which is asked again on
 * every call. A null interceptor stops construction with a NullPointerException before any builder
 * is created.
 */
package com.sylatix.debug_sdk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import javax.inject.Provider;
import lib.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingHttpClientProvider implements Provider {

    public final DebugConfig config;

    public final Provider interceptorProvider;

    public LoggingHttpClientProvider(final DebugConfig debugConfig, final Provider providerSource) {
        this.config = debugConfig;
        this.interceptorProvider = providerSource;
    }

    @Override
    public final Object get() {
        // The provider is untyped, so its result is cast; anything other than an
        // HttpLoggingInterceptor fails here with ClassCastException.
        HttpLoggingInterceptor httpLoggingInterceptor = (HttpLoggingInterceptor) interceptorProvider.get();
        if (httpLoggingInterceptor == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("loggingInterceptor")),
                    Preconditions.class.getName());
        }
        // All three timeouts share this unit with the value 30, so changing the unit alone
        // rescales all of them together.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (timeUnit == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("unit")),
                    Preconditions.class.getName());
        }
        builder.connectTimeout(30L, timeUnit);
        if (timeUnit == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("unit")),
                    Preconditions.class.getName());
        }
        builder.readTimeout(30L, timeUnit);
        if (timeUnit == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("unit")),
                    Preconditions.class.getName());
        }
        builder.writeTimeout(30L, timeUnit);
        if (httpLoggingInterceptor == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("interceptor")),
                    Preconditions.class.getName());
        }
        // Added as an application interceptor, so the logger sees each call's request and
        // response.
        builder.addInterceptor(httpLoggingInterceptor);
        // A fresh builder means each call to get returns a separate client with its own connection
        // pool.
        return builder.build();
    }
}
