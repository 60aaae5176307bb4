/*
 * Stand-in for the face SDK's MTCNN network (MtcnnNetwork), whose code and model weights are not in
 * the tree: the three-stage face detector that MtcnnFaceDetector runs on the face crop. Without the
 * model it finds no faces, so detection ends the way it does on a frame without a face.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Vector;

public final class MtcnnNetwork implements ScanFaceCallback2 {

    public MtcnnNetwork(Context context) {
    }

    /** The faces found in the image, none smaller than minFaceSize pixels: none without the model. */
    public Vector<FaceDetection2> detect(Bitmap image, int minFaceSize) {
        return new Vector<>();
    }
}
