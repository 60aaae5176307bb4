/*
 * Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit.vision.face, face-detection is served by no
 * registry here): the settings a FaceDetector is built with (smallest face size, performance, landmark and
 * classification modes), as set through its Builder.
 */
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {

    final float minFaceSize;
    final int performanceMode;
    final int landmarkMode;
    final int classificationMode;

    FaceDetectorOptions(Builder builder) {
        this.minFaceSize = builder.minFaceSize;
        this.performanceMode = builder.performanceMode;
        this.landmarkMode = builder.landmarkMode;
        this.classificationMode = builder.classificationMode;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;
        private int performanceMode = 1;
        private int landmarkMode = 1;
        private int classificationMode = 1;

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
