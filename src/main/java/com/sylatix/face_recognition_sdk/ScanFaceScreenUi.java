/*
 * Renders the face-scan screen as a Compose-style restartable function. It picks a title and an
 * information text from the view state. It then builds two callbacks around the interactions
 * function, which are remembered across recompositions. Everything is passed to
 * ScanBaseComposable. When the group ends, StateContentWrapper is registered with the same
 * arguments, so the screen can be recomposed on its own.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;
import com.sylatix.utils_ui.ui.base.ScanBaseComposableKt;

import o.Composer;
import o.Function0;
import o.Function1;
import o.Modifier;
import o.NullChecks;
import o.ScopeUpdateScope;
import o.Utils;

public abstract class ScanFaceScreenUi {
    /**
     * When bit 0 of i2 is set, modifier is ignored and Modifier.Companion is used; bits of i are
     * read below as change flags.
     */
    public static final void ScanFaceScreen(final Modifier modifier, final Function1 function1, final ScanFaceViewState scanFaceViewState, Composer composer, final int i, final int i2) {
        Throwable retryFlowException;
        if (function1 == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("interactions")), NullChecks.class.getName());
        }
        if (scanFaceViewState == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("viewState")), NullChecks.class.getName());
        }
        final Composer startRestartGroup = composer.startRestartGroup(-28177444);
        Modifier companion;
        if ((i2 & 0x1) != 0x0) {
            companion = Modifier.Companion;
        }
        else {
            companion = modifier;
        }
        // Title priority: an error shows the capturing-error text, otherwise a detected face shows
        // the success text, otherwise the navigation title.
        int n3;
        if ((retryFlowException = scanFaceViewState.retryFlowException) != null) {
            n3 = R.string.screen_scan_face_capturing_error;
        }
        else {
            n3 = R.string.screen_scan_face_navigation_title;
            if (scanFaceViewState.faceDetected) {
                n3 = R.string.screen_scan_face_capturing_success;
            }
        }
        final String string = Utils.resources(startRestartGroup).getString(n3);
        // FaceNotDetectedException and PassivePoLTransformationException get their own messages,
        // and any other error gets the shared unknown-error text. Without an error, a detected
        // face shows success. Otherwise instructionHint is used, with 0 falling back to the
        // default user text.
        if ((retryFlowException = scanFaceViewState.retryFlowException) != null) {
            if (retryFlowException instanceof ScanFaceException.FaceNotDetectedException) {
                n3 = R.string.screen_scan_face_scan_information_face_not_detected;
            }
            else if (retryFlowException instanceof ScanFaceException.PassivePoLTransformationException) {
                n3 = R.string.screen_scan_face_pol_error;
            }
            else {
                n3 = com.sylatix.report_sdk.R.string.error_unknown;
            }
        }
        else if (scanFaceViewState.faceDetected) {
            n3 = R.string.screen_scan_face_capturing_success;
        }
        else {
            n3 = scanFaceViewState.instructionHint;
            if (n3 == 0) {
                n3 = R.string.screen_scan_face_scan_information_user;
            }
        }
        final String string2 = Utils.resources(startRestartGroup).getString(n3);
        final String string3 = Utils.resources(startRestartGroup).getString(R.string.screen_scan_face_detailed_instruction);
        retryFlowException = scanFaceViewState.retryFlowException;
        final boolean scanInformationVisible = scanFaceViewState.scanInformationVisible;
        final boolean faceDetected = scanFaceViewState.faceDetected;
        final boolean hideControls = scanFaceViewState.hideControls;
        final boolean faceProcessingStarted = scanFaceViewState.faceProcessingStarted;
        startRestartGroup.startReplaceableGroup(-1899966353);
        // Example: if i & 0x70 is 0, changedBits is 48, so composer.changed(function1) decides. If
        // i & 0x30 is 32, the callback is rebuilt without asking. If it is 0x30, changedBits is 0,
        // and the remembered value is reused unless it is empty.
        final int changedBits = (i & 0x70) ^ 0x30;
        // Each callback is rebuilt only when the interactions argument changed
        final boolean recreateAction = changedBits > 32 && startRestartGroup.changed(function1) || (i & 0x30) == 32;
        // A new slot holds Composer.Companion.getEmpty(), so the first composition always creates
        // the callback.
        Object o = startRestartGroup.rememberedValue();
        if (recreateAction || o == Composer.Companion.getEmpty()) {
            o = new ReadyCallbackAction(function1);
            startRestartGroup.updateRememberedValue(o);
        }
        final Function0 function2 = (Function0) o;
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.startReplaceableGroup(-1899963587);
        // Same rule for the second callback, which wraps the interactions function in
        // ReadyCallbackInvoker instead of ReadyCallbackAction.
        final boolean recreateInvoker = changedBits > 32 && startRestartGroup.changed(function1) || (i & 0x30) == 32;
        Object readyCallbackInvoker = startRestartGroup.rememberedValue();
        if (recreateInvoker || readyCallbackInvoker == Composer.Companion.getEmpty()) {
            readyCallbackInvoker = new ReadyCallbackInvoker(function1);
            startRestartGroup.updateRememberedValue(readyCallbackInvoker);
        }
        final Function0 function3 = (Function0) readyCallbackInvoker;
        startRestartGroup.endReplaceableGroup();
        // The flags passed on are 0x8000 ORed with i & 0xE; for example, i = 0x36 gives 0x8006.
        ScanBaseComposableKt.ScanBaseComposable(companion, string, string2, string3, retryFlowException, scanInformationVisible, faceDetected, hideControls, faceProcessingStarted, function2, function3, startRestartGroup, 0x8000 | (i & 0xE), 0, 0);
        final ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // When a restart scope exists, StateContentWrapper captures the resolved modifier, not the
        // raw argument, together with the other original arguments for the rerun.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new StateContentWrapper(companion, function1, scanFaceViewState, i, i2));
        }
    }
}
