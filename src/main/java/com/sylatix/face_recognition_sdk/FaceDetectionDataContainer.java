/*
 * Holds one detected face frame as an immutable value: its uuid, bitmap, frame metadata, bounding
 * box, Euler angles and quality result. The constructor vets every argument before any field is
 * set, and equals, hashCode and toString then work over all six fields in declaration order. Three
 * getters exist alongside the public fields and return the same references.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import o.NullChecks;

public final class FaceDetectionDataContainer {
    public final String uuid;
    public final Bitmap image;
    public final FaceSdkConstants frameMetadata;
    public final FaceBoundingRect faceBoundingBox;
    public final FloatTriplet faceEuler;
    public final FaceQualityResult2 frameQuality;

    /**
     * Each null argument is reported to NullChecks under its field name, and all six checks run
     * before the first assignment.
     */
    public FaceDetectionDataContainer(String str, Bitmap bitmap, FaceSdkConstants faceSdkConstants, FaceBoundingRect faceBoundingRect, FloatTriplet floatTriplet, FaceQualityResult2 faceQualityResult2) {
        if (str == null) {
            NullChecks.RemoteActionCompatParcelizer("uuid");
        }
        if (bitmap == null) {
            NullChecks.RemoteActionCompatParcelizer("image");
        }
        if (faceSdkConstants == null) {
            NullChecks.RemoteActionCompatParcelizer("frameMetadata");
        }
        if (faceBoundingRect == null) {
            NullChecks.RemoteActionCompatParcelizer("faceBoundingBox");
        }
        if (floatTriplet == null) {
            NullChecks.RemoteActionCompatParcelizer("faceEuler");
        }
        if (faceQualityResult2 == null) {
            NullChecks.RemoteActionCompatParcelizer("frameQuality");
        }
        this.uuid = str;
        this.image = bitmap;
        this.frameMetadata = faceSdkConstants;
        this.faceBoundingBox = faceBoundingRect;
        this.faceEuler = floatTriplet;
        this.frameQuality = faceQualityResult2;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final Bitmap getImage() {
        return this.image;
    }

    public final FaceQualityResult2 getFrameQuality() {
        return this.frameQuality;
    }

    public String toString() {
        return "FaceDetectionDataContainer(uuid=" + this.uuid + ", image=" + this.image + ", frameMetadata=" + this.frameMetadata + ", faceBoundingBox=" + this.faceBoundingBox + ", faceEuler=" + this.faceEuler + ", frameQuality=" + this.frameQuality + ")";
    }

    public int hashCode() {
        // Folds the six field hashes with the multiplier 31, wrapping on int overflow; if every
        // field hashed to 1, the result would be 31^5+31^4+31^3+31^2+31+1 = 29583456. It calls
        // hashCode on each field with no null test, leaning on the constructor's checks.
        return (((((((((this.uuid.hashCode() * 31) + this.image.hashCode()) * 31) + this.frameMetadata.hashCode()) * 31) + this.faceBoundingBox.hashCode()) * 31) + this.faceEuler.hashCode()) * 31) + this.frameQuality.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof accepts only other FaceDetectionDataContainer objects
        // and returns false for null.
        if (!(obj instanceof FaceDetectionDataContainer)) {
            return false;
        }
        FaceDetectionDataContainer faceDetectionDataContainer = (FaceDetectionDataContainer) obj;
        // Fields are compared null-safely with equals in declaration order, and the first mismatch
        // returns false; the bitmap and metadata therefore count only as far as their own equals
        // methods define sameness.
        if (this.uuid == null ? faceDetectionDataContainer.uuid != null : !this.uuid.equals(faceDetectionDataContainer.uuid)) {
            return false;
        }
        if (this.image == null ? faceDetectionDataContainer.image != null : !this.image.equals(faceDetectionDataContainer.image)) {
            return false;
        }
        if (this.frameMetadata == null ? faceDetectionDataContainer.frameMetadata != null : !this.frameMetadata.equals(faceDetectionDataContainer.frameMetadata)) {
            return false;
        }
        if (this.faceBoundingBox == null ? faceDetectionDataContainer.faceBoundingBox != null : !this.faceBoundingBox.equals(faceDetectionDataContainer.faceBoundingBox)) {
            return false;
        }
        if (this.faceEuler == null ? faceDetectionDataContainer.faceEuler != null : !this.faceEuler.equals(faceDetectionDataContainer.faceEuler)) {
            return false;
        }
        if (this.frameQuality == null ? faceDetectionDataContainer.frameQuality != null : !this.frameQuality.equals(faceDetectionDataContainer.frameQuality)) {
            return false;
        }
        return true;
    }
}
