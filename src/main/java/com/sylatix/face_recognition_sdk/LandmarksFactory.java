/*
 * Builds FaceLandmarks from the first five points of an array.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Point;

import o.Preconditions;

public abstract class LandmarksFactory {

    public static final FaceLandmarks createLandmarks(Point[] points) {
        if (points == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("<this>")), Preconditions.class.getName());
        } else {
            // The array needs at least five points; a shorter one throws
            // ArrayIndexOutOfBoundsException, and extra points are ignored.
            return new FaceLandmarks(
                    points[0], points[1], points[2], points[3], points[4]
            );
        }
    }
}
