/*
 * Holds the palm-scan screen's ScanPalmViewState in LiveData backed by SavedStateHandle, and
 * changes it by copying the current value with a few slots replaced. Screen events go out through
 * eventSubject and unrecoverable failures through errorStream. The static helpers used by the
 * stream callbacks read the current state for three decisions: whether to publish guidance, which
 * hand a template must match, and whether liveness was on when an encoding metric is built. Each
 * setter reads the current state first and writes null back when no state is held.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.debug_sdk.util.AttemptResult;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.data.model.Metric;
import com.sylatix.metric.data.model.ModalityType;
import com.sylatix.palm_recognition_sdk.data.PalmSide;
import com.sylatix.palm_recognition_sdk.data.exception.ScanPalmException;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.utils_data.BiometricTemplate;
import com.sylatix.utils_data.FlowOrchestrator;
import com.sylatix.utils_data.HandSide;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.PalmModality;
import com.sylatix.utils_data.RedrockVendor;
import com.sylatix.utils_ui.ui.base.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import o.DeviceDescriptionResponseKt;
import io.reactivex.rxjava3.subjects.PublishSubject;
import common.Preconditions;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

public final class PalmScanViewModel extends BaseViewModel
{
  public final PalmSessionHandle palmSettings;
  public final MetricSDK metricSDK;
  public final ReportSDK reportSDK;
  public final SavedStateHandle savedStateHandle;
  /**
   * Builds the permission-accepted relay from PalmSdkLazyInit on the first getPermissionAccepted
   * call and returns that same relay on every later call.
   */
  public final Lazy lazyInit;
  public final MutableLiveData viewState;
  /**
   * Same LiveData object as viewState, so reads through either field see the same value.
   */
  public final MutableLiveData viewStateAlias;
  /**
   * Not assigned in the constructor, so it stays null until something sets it.
   */
  public FlowOrchestrator flowOrchestrator;
  public final PublishSubject eventSubject;
  /**
   * Same subject as eventSubject, so subscribers to eventStream receive everything emitted on
   * eventSubject.
   */
  public final PublishSubject eventStream;
  /**
   * Receives the errors that handleScanError does not turn into attempt-result events.
   */
  public final PublishSubject errorStream;

  public PalmScanViewModel(PalmSessionHandle palmSettings, ReportSDK reportSDK, MetricSDK metricSDK, SavedStateHandle savedStateHandle)
  {
    if (palmSettings == null) {
      Preconditions.checkParameterIsNotNull("palmSettings");
    }

    if (reportSDK == null) {
      Preconditions.checkParameterIsNotNull("reportSDK");
    }

    if (metricSDK == null) {
      Preconditions.checkParameterIsNotNull("metricSDK");
    }

    if (savedStateHandle == null) {
      Preconditions.checkParameterIsNotNull("savedStateHandle");
    }

    this.palmSettings = palmSettings;
    this.reportSDK = reportSDK;
    this.metricSDK = metricSDK;
    this.savedStateHandle = savedStateHandle;

    // getLiveData returns the value already saved under VIEW_STATE when there is one. The
    // constructed state, with the Right palm side selected, is used only when nothing is saved.
    this.viewState = savedStateHandle.getLiveData("VIEW_STATE", new ScanPalmViewState(false, PalmSide.Right.INSTANCE, false, false, false, false, true, false, false, null, 0, false, false));

    this.viewStateAlias = viewState;
    PublishSubject subject = PublishSubject.create();
    Preconditions.checkExpressionValueIsNotNull(subject, "");
    this.eventSubject = subject;
    this.eventStream = eventSubject;
    this.lazyInit = LazyKt.lazy(PalmSdkLazyInit.INSTANCE);
    PublishSubject errorSubject = PublishSubject.create();
    Preconditions.checkExpressionValueIsNotNull(errorSubject, "");
    this.errorStream = errorSubject;
  }

  /** The relay that the scan screen fires when the camera permission is granted. */
  public final DeviceDescriptionResponseKt getPermissionAccepted() {
    return (DeviceDescriptionResponseKt) lazyInit.getValue();
  }

  public static final MutableLiveData getViewState(PalmScanViewModel viewModel) {
    return viewModel.viewState;
  }

  public static final PublishSubject getEventSubject(PalmScanViewModel viewModel) {
    return viewModel.eventSubject;
  }

  public static final FlowOrchestrator getFlowOrchestrator(PalmScanViewModel viewModel) {
    return viewModel.flowOrchestrator;
  }

  /**
   * A right-hand palm template matches only when Right is selected. Every other template,
   * left-hand or non-palm, matches only when Left is selected. For example, a right-hand template
   * while Left is selected passes the first test, fails the side check, fails the second test and
   * returns false.
   */
  public static final boolean isTemplateForSelectedHand(PalmScanViewModel viewModel, BiometricTemplate template)
  {
    Modality modality = template.getModality();
    if ((modality instanceof PalmModality) && (((PalmModality)modality).getHandSide() instanceof HandSide.Right))
    {
      ScanPalmViewState stateValue = (ScanPalmViewState)viewModel.viewState.getValue();

      PalmSide selectedSide = stateValue != null ? stateValue.palmSide : null;

      PalmSide.Right right = PalmSide.Right.INSTANCE;
      if (selectedSide == null ? right == null : selectedSide.equals(right)) {
        return true;
      }
    }

    Modality templateModality = template.getModality();
    // This condition is the exact negation of the first test, so at most one of the two branches
    // can return true.
    if (!(templateModality instanceof PalmModality) || !(((PalmModality)templateModality).getHandSide() instanceof HandSide.Right))
    {
      ScanPalmViewState stateValue = (ScanPalmViewState)viewModel.viewState.getValue();

      PalmSide selectedSide = stateValue != null ? stateValue.palmSide : null;

      PalmSide.Left left = PalmSide.Left.INSTANCE;
      if (selectedSide == null ? left == null : selectedSide.equals(left)) {
        return true;
      }
    }

    return false;
  }

  public final void setGuidanceVisible(boolean guidanceVisible)
  {
    MutableLiveData stateHolder = viewState;

    ScanPalmViewState state = (ScanPalmViewState)viewStateAlias.getValue();

    // The trailing mask marks the fields that keep their current value
    ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, false, guidanceVisible, false, false, false, false, false, null, 0, false, false, 8183) : null;

    stateHolder.setValue(newState);
  }

  public final void setIgnoreResults(boolean ignoreResults) {
    ScanPalmViewState state = (ScanPalmViewState)viewStateAlias.getValue();
    viewState.setValue(state != null ? ScanPalmViewState.copy(state, false, null, ignoreResults, false, false, false, false, false, false, null, 0, false, false, 8187) : null);
  }

  public final void setProcessing(boolean processing) {
    MutableLiveData stateHolder = viewState;

    ScanPalmViewState state = (ScanPalmViewState)viewStateAlias.getValue();

    ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, false, false, false, false, false, false, false, null, 0, processing, false, 6143) : null;

    stateHolder.setValue(newState);
  }

  public final void setScanSucceeded(boolean success) {
    MutableLiveData stateHolder = viewState;

    ScanPalmViewState state = (ScanPalmViewState)viewStateAlias.getValue();

    ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, false, false, false, false, false, false, false, null, 0, false, success, 4095) : null;

    stateHolder.setValue(newState);
  }

  public final void setCompleted(boolean completed) {
    MutableLiveData stateHolder = viewState;

    ScanPalmViewState state = (ScanPalmViewState)viewStateAlias.getValue();

    // Writes completed into two slots, one of them the slot that setIgnoreResults writes, so
    // completing the scan also sets that flag.
    ScanPalmViewState newState = state != null ? ScanPalmViewState.copy(state, false, null, completed, false, false, false, false, completed, false, null, 0, false, false, 8059) : null;

    stateHolder.setValue(newState);
  }

  /**
   * Does nothing when no state is held. Otherwise it publishes a PalmDistanceState whose guidance
   * has zero values and the caregiver hint for the selected side. It skips publishing when
   * ignoreResults is set, and it checks that flag on a second read of the state.
   */
  public static final void emitCaregiverHint(PalmScanViewModel viewModel) {
    ScanPalmViewState state = (ScanPalmViewState)viewModel.viewState.getValue();

    if (state != null) {
      PalmSide palmSide = state.palmSide;
      PalmSideCaregiverHint hint = new PalmSideCaregiverHint(palmSide);
      PalmDistance guidance = new PalmDistance(0, 0, 0.0F, hint);

      ScanPalmViewState scanPalmViewState = (ScanPalmViewState)viewModel.viewState.getValue();
      if ((scanPalmViewState == null) || (!scanPalmViewState.ignoreResults)) {
        viewModel.eventSubject.onNext(new PalmDistanceState(guidance));
      }
    }
  }

  public static final void emitGuidance(PalmScanViewModel viewModel, PalmDistance guidance) {
    ScanPalmViewState state = (ScanPalmViewState)viewModel.viewState.getValue();
    // A missing state does not block publishing; only ignoreResults set to true does.
    if ((state == null) || (!state.ignoreResults))
      viewModel.eventSubject.onNext(new PalmDistanceState(guidance));
  }

  public static final void reportUnexpectedError(PalmScanViewModel viewModel, Throwable error)
  {
    // A wrong palm or a failed liveness check is an expected outcome, not an error to report
    if (!(error instanceof ScanPalmException.IncorrectPalmScannedException)
        && !(error instanceof ScanPalmException.ProofOfLivenessFailedException)) {
      viewModel.reportSDK.getErrorManager().storeError(error, false);
    }
  }

  public static final void handleScanError(PalmScanViewModel viewModel, Throwable error)
  {
    if ((error instanceof ScanPalmException))
    {
      // A retryable scan failure is emitted on eventSubject as an AttemptResultEvent wrapping
      // AttemptResult.FatalError, so it travels with the other screen events. A non-retryable one
      // goes to errorStream.
      if (((ScanPalmException)error).retryable)
      {
        PublishSubject observableSubject = viewModel.eventSubject;
        AttemptResult.FatalError attemptResult = new AttemptResult.FatalError(error);

        observableSubject.onNext(new AttemptResultEvent(attemptResult));
      }
      else
      {
        viewModel.errorStream.onNext(error);
      }
    }
    else
    {
      // Any throwable that is not a ScanPalmException goes to errorStream unchanged.
      viewModel.errorStream.onNext(error);
    }
  }

  public static final Metric.EncodingMetric buildMetric(PalmScanViewModel viewModel, int endReason, Boolean isRightHand) {
    Pair handSideModality;
    Boolean right = Boolean.TRUE;
    Boolean left = Boolean.FALSE;
    // TRUE selects the right-hand modality and FALSE the left-hand one. null falls through to a
    // plain palm type with no subtype.
    if (isRightHand == null ? right == null : isRightHand.equals(right))
      handSideModality = new PalmModality(HandSide.Right.INSTANCE).getTypeAndSubtype();
    else if (isRightHand == null ? left == null : isRightHand.equals(left))
      handSideModality = new PalmModality(HandSide.Left.INSTANCE).getTypeAndSubtype();
    else {
      handSideModality = TuplesKt.to("palm", null);
    }

    String type = (String)handSideModality.component1();
    String subType = (String)handSideModality.component2();

    String vendor = RedrockVendor.INSTANCE.getName();

    // A present subtype must parse as a decimal int, or parseInt throws NumberFormatException. A
    // null subtype leaves the ModalityType subtype null. For example, isRightHand null gives type
    // palm, a null subtype and the vendor name from RedrockVendor.
    ModalityType modalityType = new ModalityType(subType != null ? Integer.valueOf(Integer.parseInt(subType)) : null, type, vendor);

    ScanPalmViewState state = (ScanPalmViewState)viewModel.viewState.getValue();

    // Liveness is reported as false when no state is held.
    boolean hasLiveness = state != null ? state.useLiveness : false;

    // Each call stamps the current time in milliseconds and a fresh random UUID, so two metrics
    // built for the same failure still differ.
    return new Metric.EncodingMetric(-1L, hasLiveness, modalityType, endReason, System.currentTimeMillis(), java.util.UUID.randomUUID().toString());
  }
}
