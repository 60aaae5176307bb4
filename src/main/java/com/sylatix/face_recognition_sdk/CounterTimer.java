/*
 * Counts down three seconds in one-second ticks and writes the remaining time into the session's
 * viewState LiveData. Each tick copies the current ScanFaceViewState and changes only
 * counterValue; finishing copies it and changes only counterFinished. When viewState holds null,
 * both callbacks write null back instead of building a state. LiveData.setValue needs the main
 * thread, and CountDownTimer delivers callbacks on the thread that created it, so construct this
 * on the main thread.
 */
package com.sylatix.face_recognition_sdk;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

public final class CounterTimer extends CountDownTimer {
    public final FaceScanSession viewModel;


    public CounterTimer(FaceScanSession viewModel) {
        super(3000L, 1000L);
        this.viewModel = viewModel;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        MutableLiveData viewState = this.viewModel.viewState;
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) viewState.getValue();
        ScanFaceViewState newState;
        if (scanFaceViewState != null) {
            // Example: 2,400 ms left gives 2.4, rounded to 2; 2,600 ms gives 3.
            float seconds = ((float) millisUntilFinished) / 1000.0f;
            if (Float.isNaN(seconds)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            // Mask 65503 is 65535 minus 32, so only counterValue comes from the arguments.
            newState = ScanFaceViewState.copy$default(scanFaceViewState, false, false, false, false, false, Math.round(seconds), false, false, false, 0.0f, false, false, null, 0, false, false, 65503);
        } else {
            newState = null;
        }
        viewState.setValue(newState);
    }

    @Override
    public final void onFinish() {
        MutableLiveData viewState = this.viewModel.viewState;
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) viewState.getValue();
        // Mask 65407 is 65535 minus 128, so only counterFinished changes, to true; counterValue
        // keeps its last tick value.
        viewState.setValue(scanFaceViewState != null ? ScanFaceViewState.copy$default(scanFaceViewState, false, false, false, false, false, 0, false, true, false, 0.0f, false, false, null, 0, false, false, 65407) : null);
    }
}
