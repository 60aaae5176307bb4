/*
 * Handles system back presses for a FaceScanFragment: it is enabled from construction and, on each
 * press, puts the fragment's session into a loading state and marks capture stopped.
 */
package com.sylatix.face_recognition_sdk;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {

    public final FaceScanFragment owner;

    public BackPressCallback(final FaceScanFragment owner) {
        super(true);
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        FaceScanSession viewModel = this.owner.getViewModel();
        viewModel.setLoadingState(true);
        viewModel.markCaptureStopped();
    }
}
