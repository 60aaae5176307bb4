package com.sylatix.palm_recognition_sdk;

import lib.BackPressedHandler;

public final class BackPressCallback extends BackPressedHandler {
   public final PalmScanHost owner;

   public BackPressCallback(PalmScanHost owner) {
      // Registered as enabled.
      super(true);
      this.owner = owner;
   }

   @Override
   public final void handleOnBackPressed() {
      PalmScanViewModel viewModel = PalmScanHost.getViewModel(this.owner);
      // Back marks the view model processing, then completed, in that order.
      viewModel.setProcessing(true);
      viewModel.setCompleted(true);
   }
}
