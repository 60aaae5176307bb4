/*
 * Stand-in for ML Kit's FaceDetector (com.google.mlkit.vision.face, served by no registry here): process(image)
 * gives a Task with the faces found in the image. The detector FaceDetection hands out has no face model and
 * finds no faces.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface FaceDetector {

    Task<List<Face>> process(InputImage image);

    /** Releases the detector. */
    void close();
}
