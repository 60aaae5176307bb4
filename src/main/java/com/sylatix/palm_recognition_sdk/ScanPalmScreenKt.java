/*
 * Composable screen in the Compose runtime's calling convention: it fills in defaults for omitted
 * parameters and then hosts an Android view through AndroidView. ScanPalmKeys.INSTANCE is passed
 * as the view factory, and a PalmEnrollmentStarter carrying the session, both flags and the reset
 * callback is passed as the update block. It then registers a PalmScanActionLambda with the same
 * arguments, so the runtime can call the screen again when it recomposes.
 */
package com.sylatix.palm_recognition_sdk;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import o.Preconditions;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class ScanPalmScreenKt {
    public static final void ScanPalmScreen(Modifier modifier,
                                            PalmSession palmSession,
                                            boolean palmLivenessRequired,
                                            boolean useHighResolutionPreview,
                                            Function0<kotlin.Unit> startCameraPreviewReset,
                                            Composer $composer,
                                            int $changed,
                                            int default1) {
        // Only the reset callback is null-checked; palmSession may be null and is passed on as is.
        if (startCameraPreviewReset == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("startCameraPreviewReset")),
                    Preconditions.class.getName());
        }
        // startRestartGroup and endRestartGroup must pair around the body, with the defaults
        // applied between them.
        Composer startedComposer = $composer.startRestartGroup(-757951760);
        // default1 is a bit mask of omitted parameters: 1 for modifier, 4 for the liveness flag, 8
        // for the high-resolution flag; bit 2 (palmSession) gets no default here. Example:
        // default1 = 5 resets modifier and liveness but keeps the given high-resolution flag.
        if ((default1 & 1) != 0) {
            modifier = Modifier.Companion;
        }

        if ((default1 & 4) != 0) {
            palmLivenessRequired = false;
        }

        if ((default1 & 8) != 0) {
            useHighResolutionPreview = false;
        }

        // $changed << 3 & 112 moves the caller's change bits for modifier from the first parameter
        // slot into the second, where AndroidView takes its modifier; 6 marks the factory argument
        // as static.
        AndroidView_androidKt.AndroidView(ScanPalmKeys.INSTANCE, modifier, new PalmEnrollmentStarter(palmSession,
                palmLivenessRequired, useHighResolutionPreview, startCameraPreviewReset), startedComposer,
                6 | $changed << 3 & 112, 0);
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            // The lambda captures the arguments and both masks, so a restart calls ScanPalmScreen
            // again with the same values and re-applies the same defaults.
            scope.updateScope(new PalmScanActionLambda(modifier, palmSession, palmLivenessRequired,
                    useHighResolutionPreview, startCameraPreviewReset, $changed, default1));
        }

    }
}
