/*
 * Dagger factory that builds a new IssueSubmitUseCase on each get() from the object
 * sessionProvider supplies, cast to IssueInfoRepository.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScanViewModelProvider implements Factory {
  public final Provider sessionProvider;

  public ScanViewModelProvider(final Provider sessionProvider) {
    super();
    this.sessionProvider = sessionProvider;
  }

  public final Object get() {
    return new IssueSubmitUseCase((IssueInfoRepository) this.sessionProvider.get());
  }
}
