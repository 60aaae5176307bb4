/*
 * Dagger factory that builds a new IssueInfoRepository on each get() from the object
 * sessionProvider supplies, cast to DebugSdkBase.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionRepositoryProvider implements Factory {
  public final Provider sessionProvider;

  public SessionRepositoryProvider(final Provider sessionProvider) {
    super();
    this.sessionProvider = sessionProvider;
  }

  public final Object get() {
    return new IssueInfoRepository((DebugSdkBase) this.sessionProvider.get());
  }
}
