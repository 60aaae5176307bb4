/*
 * Static helpers for Android bitmaps: one makes an immutable copy in the source's own config, the
 * other cuts out the region a Rect gives.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class BitmapUtils {
    public static final Bitmap copy(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
        return copy;
    }

    public static final Bitmap crop(Bitmap bitmap, Rect rect) {
        // The Rect must lie inside the bitmap, or createBitmap throws.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        return createBitmap;
    }
}
