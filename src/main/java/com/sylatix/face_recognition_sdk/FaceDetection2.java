/*
 * Mutable record for one detected face: an int box read as left, top, right, bottom, plus
 * landmarks, a normalized box, an alignment flag and a score. The size helpers treat the box as
 * inclusive on both ends, and toRect copies the four corners into an Android Rect.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Point;
import android.graphics.Rect;

import kotlin.UninitializedPropertyAccessException;

import o.Preconditions;

public final class FaceDetection2 {
    public final int[] boundingBox = new int[4];
    public Point[] landmarks;
    public final float[] normalizedBox = new float[4];
    public boolean isAligned;
    public float score;

    /**
     * Inclusive width: left 10 and right 19 give 19 - 10 + 1 = 10 pixels.
     */
    public final int width() {
        int[] box = this.boundingBox;
        return (box[2] - box[0]) + 1;
    }

    public final int height() {
        int[] box = this.boundingBox;
        return (box[3] - box[1]) + 1;
    }

    public final int area() {
        return width() * height();
    }

    /**
     * While landmarks is unset, this throws UninitializedPropertyAccessException instead of
     * returning null.
     */
    public final Point[] getLandmarks() {
        Point[] points = this.landmarks;
        if (points != null) {
            return points;
        }
        String message = new StringBuilder("lateinit property ").append("landmarks").append(" has not been initialized").toString();
        throw Preconditions.sanitizeStackTrace(new UninitializedPropertyAccessException(message), Preconditions.class.getName());
    }

    /**
     * The Rect gets the raw corners, so Rect.width() returns right - left, one less than width().
     */
    public final Rect toRect() {
        Rect rect = new Rect();
        int[] box = this.boundingBox;
        rect.left = box[0];
        rect.top = box[1];
        rect.right = box[2];
        rect.bottom = box[3];
        return rect;
    }
}
