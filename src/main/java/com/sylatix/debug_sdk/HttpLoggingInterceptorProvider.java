/*
 * Dagger factory that builds a new HttpLoggingInterceptor on each get() from the Logger supplied
 * by loggerProvider. The cast fails with ClassCastException if the provider yields another type.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorProvider implements Factory {
  public final DebugConfig loggerFactory;

  public final Provider loggerProvider;

  public HttpLoggingInterceptorProvider(final DebugConfig loggerFactory, final Provider loggerProvider) {
    super();
    this.loggerFactory = loggerFactory;
    this.loggerProvider = loggerProvider;
  }

  public final Object get() {
    final HttpLoggingInterceptor.Logger logger = (HttpLoggingInterceptor.Logger) this.loggerProvider.get();
    // A null Logger fails here, with the message naming httpLoggingInterceptorLogger.
    if (logger == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("httpLoggingInterceptorLogger")), Preconditions.class.getName());
    }
    // No level is set, so OkHttp's default level NONE applies and the interceptor logs nothing
    // until its level is changed.
    final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
    return httpLoggingInterceptor;
  }
}
