/*
 * Immutable set of five face landmark points: the two eyes, the nose and the two mouth corners.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Point;

import o.zzfr;

public final class FaceLandmarks {
    public final Point leftEye;
    public final Point rightEye;
    public final Point nose;
    public final Point leftMouth;
    public final Point rightMouth;

    /**
     * Each null point is passed by name to zzfr.RemoteActionCompatParcelizer, in parameter order,
     * before any field is assigned. The given Point objects are stored as they are, so later
     * changes to them show through these fields.
     */
    public FaceLandmarks(Point leftEye, Point rightEye, Point nose, Point leftMouth, Point rightMouth) {
        if (leftEye == null) {
            zzfr.RemoteActionCompatParcelizer("leftEye");
        }
        if (rightEye == null) {
            zzfr.RemoteActionCompatParcelizer("rightEye");
        }
        if (nose == null) {
            zzfr.RemoteActionCompatParcelizer("nose");
        }
        if (leftMouth == null) {
            zzfr.RemoteActionCompatParcelizer("leftMouth");
        }
        if (rightMouth == null) {
            zzfr.RemoteActionCompatParcelizer("rightMouth");
        }
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.nose = nose;
        this.leftMouth = leftMouth;
        this.rightMouth = rightMouth;
    }
}
