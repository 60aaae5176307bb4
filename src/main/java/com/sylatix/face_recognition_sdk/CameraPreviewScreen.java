/*
 * Shows a camera preview. It opens a restart group on the composer and fills in defaults chosen by
 * bits of defaults. It then passes PreviewViewFactory.instance, the modifier and a
 * PreviewReadyHandler to Preference.RemoteActionCompatParcelizer. Last, it registers a
 * ProgressRingWrapper holding every argument on the scope returned by write().
 */
package com.sylatix.face_recognition_sdk;

import o.DragAndDropModifierOnDragListener$modifier$1;
import o.LazyGridDslKt$items$7;
import o.Preference;
import o.SelectionMode;
import o.zzea;
import o.zzfr;

public abstract class CameraPreviewScreen {
    public static final void CameraPreview(DragAndDropModifierOnDragListener$modifier$1 modifier, CameraSessionManager cameraSessionManager, boolean enabled, zzea startCameraPreviewReset, LazyGridDslKt$items$7 composer, int changed, int defaults) {
        if (startCameraPreviewReset == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("startCameraPreviewReset")), zzfr.class.getName());
        }
        LazyGridDslKt$items$7 restartGroup = composer.values(2144034341);
        // Bit value 1 of defaults means no modifier was given, and bit value 4 means no enabled
        // flag was given. Each set bit swaps in its default.
        if ((defaults & 1) != 0) {
            modifier = DragAndDropModifierOnDragListener$modifier$1.ResultReceiver;
        }
        if ((defaults & 4) != 0) {
            enabled = false;
        }
        // The mask moves the caller's flags up three bits and keeps bits 4 to 6, then ORs in 6.
        // For example, changed = 6 gives (48 & 112) | 6 = 54.
        Preference.RemoteActionCompatParcelizer(PreviewViewFactory.instance, modifier, new PreviewReadyHandler(cameraSessionManager, enabled, startCameraPreviewReset), restartGroup, ((changed << 3) & 112) | 6, 0);
        SelectionMode scope = restartGroup.write();
        // write() may return null, and then no wrapper is registered.
        if (scope != null) {
            scope.ReaderException(new ProgressRingWrapper(modifier, cameraSessionManager, enabled, startCameraPreviewReset, changed, defaults));
        }
    }
}
