/*
 * Converts an Android Bitmap into a new OpenCV Mat. The static block loads OpenCV once, when the
 * class is first used.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import o.zzfr;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

public abstract class BitmapConversions {
    public static final int DEFAULT_VALUE = 0;

    static {
        OpenCVLoader.initLocal();
    }

    /**
     * A null bitmap throws before any Mat is created. Otherwise each call fills a fresh Mat.
     */
    public static Mat toMat(Bitmap bitmap) {
        if (bitmap == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
        }
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }
}
