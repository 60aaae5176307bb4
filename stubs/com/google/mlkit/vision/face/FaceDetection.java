/*
 * Stand-in for ML Kit's FaceDetection (com.google.mlkit.vision.face, served by no registry here): hands out
 * FaceDetectors. ML Kit's face model is not in the build, so each detector finds no faces: its process() task
 * succeeds with an empty list (a null image fails it, as ML Kit's does).
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(final FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                if (image == null) {
                    return Tasks.forException(new IllegalArgumentException("InputImage can not be null"));
                }
                return Tasks.forResult(Collections.<Face>emptyList());
            }

            @Override
            public void close() {
            }
        };
    }
}
