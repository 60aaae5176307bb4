package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;

public final class ScanViewModelProvider implements WakeLockTracker {
  public final ProviderHandle sessionProvider;

  public ScanViewModelProvider(final AndroidUtilsLight sessionProvider) {
    super();
    this.sessionProvider = sessionProvider;
  }

  /**
   * Creates a new IssueSubmitUseCase per call around the IssueInfoRepository from the handle.
   */
  public final Object get() {
    return new IssueSubmitUseCase((IssueInfoRepository) this.sessionProvider.get());
  }
}
