/*
 * Dagger factory that creates a DebugApiService from the Retrofit instance supplied by
 * retrofitProvider on each get(). A null Retrofit, or a null service, fails with
 * NullPointerException.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import o.Preconditions;

public final class RetrofitServiceProvider implements Factory {
  public final DebugConstants retrofitModule;

  public final Provider retrofitProvider;

  public RetrofitServiceProvider(final DebugConstants retrofitModule, final Provider retrofitProvider) {
    super();
    this.retrofitModule = retrofitModule;
    this.retrofitProvider = retrofitProvider;
  }

  public final Object get() {
    final Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
    if (retrofit == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("retrofit")), Preconditions.class.getName());
    }
    // Retrofit.create returns a dynamic proxy implementing the interface, so each get() builds a
    // new proxy object.
    final Object service = retrofit.create(DebugApiService.class);
    Preconditions.valueOf(service, "");
    final DebugApiService debugApiService = (DebugApiService) service;
    if (debugApiService == null) {
      // Dagger requires a non-@Nullable @Provides result to be non-null, hence this explicit check
      // before returning.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return debugApiService;
  }
}
