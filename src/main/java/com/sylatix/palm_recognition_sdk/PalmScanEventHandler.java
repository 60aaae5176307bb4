/*
 * Reacts to each palm-scan event by updating PalmScanViewModel. A success event marks the scan as
 * succeeded and completed through the view model's setters. Restart, torch, distance, flag and
 * error events each replace the current ScanPalmViewState with a copy of it, built with the
 * event's values and a mask. Each branch reads the LiveData's current value and writes the copy
 * back, so when no state is held the LiveData is set to null. Event types not listed here are
 * ignored.
 */
package com.sylatix.palm_recognition_sdk;

import common.ErrorConsumer;
import androidx.lifecycle.MutableLiveData;
import common.Preconditions;

public final class PalmScanEventHandler
  implements ErrorConsumer
{
  public final PalmScanViewModel viewModel;

  public PalmScanEventHandler(PalmScanViewModel viewModel)
  {
    this.viewModel = viewModel;
  }

  @Override
  public final void accept(Object value)
  {
    PalmEvent event = (PalmEvent)value;
    MutableLiveData stateHolder;
    ScanPalmViewState state;
    // A null event throws NullPointerException before any state changes.
    if (event == null) {
      throw Preconditions.throwNpe(new NullPointerException(Preconditions.paramMessage("it")), Preconditions.class.getName());
    }
    // Success goes through two setters, so the LiveData is written twice, once for each flag.
    if ((event instanceof ScanSucceededEvent)) {
      viewModel.setScanSucceeded(true);
      viewModel.setCompleted(true);
    }
    else if ((event instanceof PalmRestartEvent)) {
      stateHolder = viewModel.viewState;

      // viewStateAlias is the same LiveData object as viewState, so reading it here gives the same
      // value as reading viewState.
      state = (ScanPalmViewState)viewModel.viewStateAlias.getValue();

      ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, false, false, false, false, false, false, true, null, 0, false, false, 7935) : null;

      stateHolder.setValue(newState);
    }
    else if ((event instanceof TorchChangeEvent)) {
      stateHolder = viewModel.viewState;

      state = (ScanPalmViewState)stateHolder.getValue();

      ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, false, false, true, false, false, false, false, null, 0, false, false, 8175) : null;

      stateHolder.setValue(newState);
    }
    else if ((event instanceof PalmDistanceState))
    {
      ScanPalmViewState scanPalmViewState = (ScanPalmViewState)viewModel.viewState.getValue();
      // Distance updates are dropped while holdVisible is set. With no state held, the update
      // still runs but writes null.
      if ((scanPalmViewState == null) || (!scanPalmViewState.holdVisible))
      {
        // The distance stored is the integer value of the guidance's state, such as the
        // PalmDistance that PalmScanViewModel.emitGuidance wraps in a PalmDistanceState.
        int palmDistance = ((PalmDistanceState)event).palmDistance.state.value;
        stateHolder = viewModel.viewState;

        state = (ScanPalmViewState)viewModel.viewStateAlias.getValue();

        ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, false, false, false, false, false, false, false, null, palmDistance, false, false, 7167) : null;

        stateHolder.setValue(newState);
      }
    } else if ((event instanceof PalmFlagEvent)) {
      stateHolder = viewModel.viewState;

      state = (ScanPalmViewState)stateHolder.getValue();

      ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, true, false, false, true, ((PalmFlagEvent)event).flag, false, false, null, 0, false, false, 7819) : null;

      stateHolder.setValue(newState);
    }
    else if ((event instanceof ErrorEvent)) {
      ErrorEvent error = (ErrorEvent)event;

      // An ErrorEvent with a null error is not ignored: it writes a copy with a different mask and
      // no error value.
      if (error.error != null) {
        stateHolder = viewModel.viewState;

        state = (ScanPalmViewState)stateHolder.getValue();

        ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, true, false, false, false, false, false, false, error.error, 0, false, false, 7403) : null;

        stateHolder.setValue(newState);
      } else {
        stateHolder = viewModel.viewState;

        state = (ScanPalmViewState)stateHolder.getValue();

        ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, false, false, false, false, false, false, false, null, 0, false, false, 6651) : null;

        stateHolder.setValue(newState);
      }
    }
  }
}
