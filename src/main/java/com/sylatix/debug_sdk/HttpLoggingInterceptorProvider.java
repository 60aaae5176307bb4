package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;
import o.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorProvider implements WakeLockTracker {
  public final DebugConfig loggerFactory;

  public final ProviderHandle loggerProvider;

  public HttpLoggingInterceptorProvider(final DebugConfig loggerFactory, final AndroidUtilsLight loggerProvider) {
    super();
    this.loggerFactory = loggerFactory;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Builds a new interceptor on each call. A null logger from the handle fails with a
   * NullPointerException instead of reaching the constructor.
   */
  public final Object get() {
    final HttpLoggingInterceptor.Logger logger = (HttpLoggingInterceptor.Logger) this.loggerProvider.get();
    if (logger == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("httpLoggingInterceptorLogger")), Preconditions.class.getName());
    }
    // No level is set here, so the OkHttp default of Level.NONE applies and nothing is logged
    // until a level is assigned.
    final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
    return httpLoggingInterceptor;
  }
}
