/*
 * Immutable holder for one captured face: an identifier string, the full bitmap, a cropped bitmap
 * and a Rect. All four are required to be non-null, and they are exposed both as public final
 * fields and through getters.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

import o.Preconditions;

public final class CapturedFace {
    public final Bitmap image;
    public final Bitmap imageCropped;
    public final Rect rect;
    public final String uuid;


    /**
     * Each null argument is reported by name to Preconditions.throwParameterIsNullNpe before any
     * field is assigned. The bitmap and Rect references are stored as given.
     */
    public CapturedFace(String uuid, Bitmap image, Bitmap imageCropped, Rect rect) {
        if (uuid == null) {
            Preconditions.throwParameterIsNullNpe("uuid");
        }
        if (image == null) {
            Preconditions.throwParameterIsNullNpe("image");
        }
        if (imageCropped == null) {
            Preconditions.throwParameterIsNullNpe("imageCropped");
        }
        if (rect == null) {
            Preconditions.throwParameterIsNullNpe("rect");
        }
        this.uuid = uuid;
        this.image = image;
        this.imageCropped = imageCropped;
        this.rect = rect;
    }

    public final Bitmap getImage() {
        return this.image;
    }

    public final Bitmap getImageCropped() {
        return this.imageCropped;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final String getUuid() {
        return this.uuid;
    }
}
