/*
 * Composable that builds the palm-scan screen's texts and callbacks from a ScanPalmViewState and
 * hands them to the shared ScanBaseComposable. The title and subtitle are chosen by priority: a
 * retry error first, then a verified palm, then the hold-still state, then the distance hint or
 * the side-specific instructions. The two callbacks wrapping interactions are remembered across
 * recompositions. Every start group call must stay paired with its end call in the same order. The
 * restart scope lets Compose re-run this function with the same arguments.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.data.PalmSide;
import com.sylatix.palm_recognition_sdk.data.exception.ScanPalmException;
import com.sylatix.utils_ui.ui.base.ScanBaseComposableKt;

import java.util.Arrays;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ScopeUpdateScope;
import o.valueOf;
import kotlin.jvm.functions.Function1;

public abstract class PalmScanScreenKt2 {
   public static final void ScanScreen(Modifier modifier, Function1 interactions, ScanPalmViewState viewState, Composer composer, int changed, int defaults) {
      composer = composer.startRestartGroup(2012410120);
      // Bit 0 of defaults marks modifier as not supplied, so it falls back to the empty Modifier.
      if ((defaults & 1) != 0) {
         modifier = Modifier.Companion;
      }

      int titleRes;
      if (viewState.retryFlowException != null) {
         titleRes = R.string.screen_scan_palm_capturing_error;
      } else if (viewState.palmDetected) {
         titleRes = R.string.screen_scan_palm_capturing_success;
      } else if (viewState.palmSide == null ? PalmSide.Left.INSTANCE == null : viewState.palmSide.equals(PalmSide.Left.INSTANCE)) {
         titleRes = R.string.screen_scan_palm_left_register_navigation_title;
      } else {
         titleRes = R.string.screen_scan_palm_right_register_navigation_title;
      }

      String title = valueOf.values(composer).getString(titleRes);
      // An outer group wraps the subtitle choice. Each branch opens its own group with a distinct
      // key, so Compose can tell the branches apart between recompositions.
      composer.startReplaceableGroup(-255315201);
      String subtitle;
      if (viewState.retryFlowException != null) {
         composer.startReplaceableGroup(1306694009);
         Throwable error = viewState.retryFlowException;
         int errorRes;
         // Errors are matched by equality against the singleton exceptions. Any other throwable
         // shows the generic unknown-error text.
         if (error == null ? ScanPalmException.IncorrectPalmScannedException.INSTANCE == null : error.equals(ScanPalmException.IncorrectPalmScannedException.INSTANCE)) {
            errorRes = R.string.screen_scan_palm_wrong_palm_captured;
         } else if (error == null ? ScanPalmException.ProofOfLivenessFailedException.INSTANCE == null : error.equals(ScanPalmException.ProofOfLivenessFailedException.INSTANCE)) {
            errorRes = R.string.screen_scan_palm_proof_of_liveness_failed;
         } else {
            errorRes = com.sylatix.report_sdk.R.string.error_unknown;
         }

         subtitle = valueOf.values(composer).getString(errorRes);
         composer.endReplaceableGroup();
      } else if (viewState.palmDetected) {
         composer.startReplaceableGroup(1307065575);
         int verifiedRes = R.string.screen_scan_palm_palm_verified;
         String palmName;
         // The localized palm name fills the verified message's placeholder; for example, the
         // right-palm string when isRightPalm is true.
         if (viewState.isRightPalm) {
            composer.startReplaceableGroup(1566187296);
            palmName = valueOf.values(composer).getString(R.string.screen_scan_palm_palm_right);
            composer.endReplaceableGroup();
         } else {
            composer.startReplaceableGroup(1566189407);
            palmName = valueOf.values(composer).getString(R.string.screen_scan_palm_palm_left);
            composer.endReplaceableGroup();
         }

         Object[] formatArgs = new Object[]{palmName};
         // Arrays.copyOf turns the one-element array into the vararg format arguments.
         subtitle = valueOf.values(composer).getString(verifiedRes, Arrays.copyOf(formatArgs, 1));
         composer.endReplaceableGroup();
      } else if (viewState.holdVisible) {
         composer.startReplaceableGroup(1566192427);
         subtitle = valueOf.values(composer).getString(R.string.screen_scan_palm_capturing_in_progress);
         composer.endReplaceableGroup();
      } else if (viewState.palmDistanceText == 0) {
         composer.startReplaceableGroup(1307430011);
         int informationRes;
         if (viewState.palmSide == null ? PalmSide.Left.INSTANCE == null : viewState.palmSide.equals(PalmSide.Left.INSTANCE)) {
            informationRes = R.string.screen_scan_palm_left_scan_information_caregiver;
         } else {
            informationRes = R.string.screen_scan_palm_right_scan_information_caregiver;
         }

         subtitle = valueOf.values(composer).getString(informationRes);
         composer.endReplaceableGroup();
      } else {
         composer.startReplaceableGroup(1566202998);
         subtitle = valueOf.values(composer).getString(viewState.palmDistanceText);
         composer.endReplaceableGroup();
      }

      composer.endReplaceableGroup();
      String detailedInstruction = valueOf.values(composer).getString(R.string.screen_scan_palm_detailed_instruction);
      Throwable error = viewState.retryFlowException;
      // Controls are shown only while not processing. Retry is offered once processing has started
      // and the palm is not yet verified.
      boolean isProcessing = viewState.hideControls;
      boolean isVerified = viewState.palmDetected;
      boolean canRetry = viewState.palmProcessingStarted && !isVerified;

      // Bits 4-6 of changed describe whether interactions is known to be unchanged
      composer.startReplaceableGroup(-137913137);
      // Worked cases: for changed 0x20, 0x20 ^ 0x30 = 0x10, and (changed & 0x30) == 32 forces a
      // rebuild. For changed 0x10, the result is 0x20, not above 32, so the callback is reused.
      // For changed 0, the result is 0x30, which is above 32, so composer.changed decides.
      int interactionsBits = changed & 0x70 ^ 0x30;
      boolean actionChanged = interactionsBits > 32 && composer.changed(interactions) || (changed & 0x30) == 32;
      Object actionCallback = composer.rememberedValue();
      // getEmpty marks a slot with nothing remembered, as on the first composition, so a callback
      // is created even when interactions is unchanged.
      if (actionChanged || actionCallback == Composer.Companion.getEmpty()) {
         actionCallback = new ActionCallbackLambda(interactions);
         composer.updateRememberedValue(actionCallback);
      }

      Function0 onAction = (Function0) actionCallback;
      composer.endReplaceableGroup();
      composer.startReplaceableGroup(-137910371);
      // The same test is repeated for the second group, because each remembered slot is checked
      // separately.
      boolean resultChanged = interactionsBits > 32 && composer.changed(interactions) || (changed & 0x30) == 32;
      Object resultCallback = composer.rememberedValue();
      if (resultChanged || resultCallback == Composer.Companion.getEmpty()) {
         resultCallback = new ResultCallbackLambda(interactions);
         composer.updateRememberedValue(resultCallback);
      }

      Function0 onResult = (Function0) resultCallback;
      composer.endReplaceableGroup();
      // Only the modifier's change bits (changed & 0xe) are forwarded from this function's own
      // flags.
      ScanBaseComposableKt.ScanBaseComposable(modifier, title, subtitle, detailedInstruction, error, !isProcessing, isVerified, isProcessing, canRetry, onAction, onResult, composer, changed & 0xe | 0x8000, 0, 0);
      ScopeUpdateScope scope = composer.endRestartGroup();
      // endRestartGroup returns null when no recomposition scope is needed. Otherwise the lambda
      // re-invokes ScanScreen with the captured arguments.
      if (scope != null) {
         scope.updateScope(new PalmPreviewActionLambda(modifier, interactions, viewState, changed, defaults));
      }
   }
}
