/*
 * Immutable holder for one detected face: its uuid, its image and its FaceDetection2 box.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import o.zzfr;

public final class DetectedFace {
    public final String uuid;
    public final Bitmap image;
    public final FaceDetection2 mtcnnBox;

    /**
     * The parameter order (bitmap, detection, uuid) differs from the field order. Each null
     * argument is passed by name to zzfr.RemoteActionCompatParcelizer before any field is set.
     */
    public DetectedFace(Bitmap bitmap, FaceDetection2 faceDetection, String str) {
        if (str == null) {
            zzfr.RemoteActionCompatParcelizer("uuid");
        }
        if (bitmap == null) {
            zzfr.RemoteActionCompatParcelizer("image");
        }
        if (faceDetection == null) {
            zzfr.RemoteActionCompatParcelizer("mtcnnBox");
        }
        this.uuid = str;
        this.image = bitmap;
        this.mtcnnBox = faceDetection;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final FaceDetection2 getMtcnnBox() {
        return this.mtcnnBox;
    }

    public final Bitmap getImage() {
        return this.image;
    }
}
