/*
 * Back-press handler, enabled from creation, that marks the scan fragment's view model as both
 * processing and completed instead of leaving the default back navigation to run.
 */
package com.sylatix.palm_recognition_sdk;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
   public final PalmScanFragment owner;

   public BackPressCallback(PalmScanFragment owner) {
      super(true);
      this.owner = owner;
   }

   @Override
   public final void handleOnBackPressed() {
      PalmScanViewModel viewModel = PalmScanFragment.getViewModel(this.owner);
      viewModel.setProcessing(true);
      viewModel.setCompleted(true);
   }
}
