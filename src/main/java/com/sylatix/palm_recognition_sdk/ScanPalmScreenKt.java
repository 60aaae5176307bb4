package com.sylatix.palm_recognition_sdk;

import o.DragAndDropModifierOnDragListener$modifier$1;
import o.LazyGridDslKt$items$7;
import o.Preconditions;
import o.Preference;
import o.PreviewResetAction;
import o.SelectionMode;

public abstract class ScanPalmScreenKt {
    /**
     * Bits of default1 select defaults: 1 replaces modifier, 4 clears liveness and 8 clears the
     * high-resolution preview. palmSession has no default and no null check here.
     */
    public static final void ScanPalmScreen(DragAndDropModifierOnDragListener$modifier$1 modifier,
                                            PalmSession palmSession,
                                            boolean palmLivenessRequired,
                                            boolean useHighResolutionPreview,
                                            PreviewResetAction startCameraPreviewReset,
                                            LazyGridDslKt$items$7 $composer,
                                            int $changed,
                                            int default1) {
        if (startCameraPreviewReset == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("startCameraPreviewReset")),
                    Preconditions.class.getName());
        }
        LazyGridDslKt$items$7 startedComposer = $composer.values(-757951760);
        if ((default1 & 1) != 0) {
            modifier = DragAndDropModifierOnDragListener$modifier$1.ResultReceiver;
        }

        if ((default1 & 4) != 0) {
            palmLivenessRequired = false;
        }

        if ((default1 & 8) != 0) {
            useHighResolutionPreview = false;
        }

        // Shift binds tighter than & and |, so the mask is 6 | (($changed << 3) & 112). For
        // example, $changed = 5 gives 40 & 112 = 32, and 6 | 32 = 38.
        Preference.RemoteActionCompatParcelizer(ScanPalmKeys.INSTANCE, modifier, new PalmEnrollmentStarter(palmSession,
                palmLivenessRequired, useHighResolutionPreview, startCameraPreviewReset), startedComposer,
                6 | $changed << 3 & 112, 0);
        // When write() returns a scope, it is handed a PalmScanActionLambda that carries the same
        // arguments and both int masks unchanged.
        SelectionMode scope = startedComposer.write();
        if (scope != null) {
            scope.ReaderException(new PalmScanActionLambda(modifier, palmSession, palmLivenessRequired,
                    useHighResolutionPreview, startCameraPreviewReset, $changed, default1));
        }

    }
}
