package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;

public final class SessionRepositoryProvider implements WakeLockTracker {
  public final ProviderHandle sessionProvider;

  public SessionRepositoryProvider(final AndroidUtilsLight sessionProvider) {
    super();
    this.sessionProvider = sessionProvider;
  }

  /**
   * Builds a new IssueInfoRepository on every call from the DebugSdkBase the handle returns.
   * Nothing is cached.
   */
  public final Object get() {
    return new IssueInfoRepository((DebugSdkBase) this.sessionProvider.get());
  }
}
