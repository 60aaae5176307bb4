/*
 * Holds an Android Rect, read through getRect or the public field; a null argument is passed by
 * name to zzfr.RemoteActionCompatParcelizer before assignment.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Rect;

import o.zzfr;

public final class FaceBoundingRect {
    public final Rect rect;

    public FaceBoundingRect(Rect rect) {
        if (rect == null) {
            zzfr.RemoteActionCompatParcelizer("rect");
        }
        this.rect = rect;
    }

    public final Rect getRect() {
        return rect;
    }
}
