/*
 * Finds one face in a camera frame with an MTCNN network. detectFace crops the frame to an
 * expanded version of a given box and runs the network with a minimum face size tied to frame
 * width. It times and logs the run, then keeps the largest detection only if its box lies inside
 * the crop. An accepted face is returned as a DetectedFace and recorded with its timing in
 * FaceScanDebugLogger; otherwise null is returned. Each completed run also counts a success or
 * failure frame through logDetectionResult.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.Vector;

import kotlin.Pair;
import kotlin.TuplesKt;

import o.TimeSpan;
import o.NullChecks;

public final class MtcnnFaceDetector implements FaceAnalyzer2 {
    /**
     * Typed as ScanFaceCallback2, but detectFace casts it to MtcnnNetwork, so any other
     * implementation throws ClassCastException on the first detection.
     */
    public final ScanFaceCallback2 detectorEngine;

    public MtcnnFaceDetector(ScanFaceCallback2 mtcnnDetector) {
        if (mtcnnDetector == null) {
            NullChecks.throwParamIsNull("mtcnnDetector");
        }

        this.detectorEngine = mtcnnDetector;
    }

    public final DetectedFace detectFace(Bitmap image, FaceBoundingRect faceBoundingBox, String uuid) {
        if (image == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("image")), NullChecks.class.getName());
        } else if (faceBoundingBox == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("faceBoundingBox")), NullChecks.class.getName());
        } else if (uuid == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("uuid")), NullChecks.class.getName());
        } else {
            // The box is widened by expandRect, which is given the full frame's width and height;
            // detection and the bounds check below both work in the crop's coordinates.
            Bitmap croppedFaceImage = BitmapUtils.crop(image, RectUtilsKt.expandRect(faceBoundingBox.getRect(), image.getWidth(), image.getHeight()));
            // The minimum face size is 17% of the full frame width, not the crop width; a
            // 720-pixel-wide frame gives (int) 122.4 = 122.
            int minFaceSize = (int) (image.getWidth() * 0.17f);
            String startMessage = "Face detection (MTCNN) on frame: " + uuid + " was started";
            String endMessage = "Face detection (MTCNN) on frame: " + uuid + " has been completed";
            CameraLogTags component = CameraLogTags.MTCNN;
            if (startMessage != null) {
                FaceScanLogger.logEvent(this, startMessage, component);
            }
            // The measured span covers only the network call, not the cropping or the logging.
            long timestamp = FaceScanLogger.currentTimeMark();
            Vector detectedFaces = ((MtcnnNetwork) this.detectorEngine).detect(croppedFaceImage, minFaceSize);
            long elapsed = FaceScanLogger.elapsedSince(timestamp);
            if (endMessage != null) {
                FaceScanLogger.logEvent(this, endMessage, component, TimeSpan.of(elapsed));
            }

            Pair pair = TuplesKt.to(detectedFaces, TimeSpan.of(elapsed));
            Vector faces = (Vector) pair.component1();
            // duration holds the raw TimeSpan value that is later converted to milliseconds for
            // the debug record.
            long duration = ((TimeSpan) pair.component2()).rawValue;
            this.logDetectionResult(faces, uuid);
            DetectedFace result = null;
            if (faces != null) {
                // Pick the face with the largest area
                Iterator iterator = faces.iterator();
                Object next;
                if (!iterator.hasNext()) {
                    next = null;
                } else {
                    next = iterator.next();
                    if (iterator.hasNext()) {
                        int maxValue = ((FaceDetection2) next).area();

                        do {
                            Object candidate = iterator.next();
                            int area = ((FaceDetection2) candidate).area();
                            // The strict comparison keeps the earliest face when several share the
                            // largest area.
                            if (maxValue < area) {
                                next = candidate;
                                maxValue = area;
                            }
                        } while (iterator.hasNext());
                    }
                }

                FaceDetection2 largestFace = (FaceDetection2) next;
                if (largestFace != null) {
                    // If the largest face falls outside the crop, the whole frame is rejected;
                    // smaller faces are not tried instead.
                    FaceDetection2 validLargestFace = this.isLargestFaceValid(croppedFaceImage, largestFace, uuid) ? largestFace : null;

                    if (validLargestFace != null) {
                        result = new DetectedFace(croppedFaceImage, validLargestFace, uuid);
                        // Only accepted faces are recorded with timing; empty or rejected frames
                        // are just counted in logDetectionResult.
                        FaceScanDebugLogger.addFaceDetection(uuid, result.getMtcnnBox(), TimeSpan.toMillis(duration));
                    }
                }
            }

            return result;
        }
    }

    /**
     * Checks the detection's rectangle against the image width and height, passing 0 as the last
     * argument, and logs the box and frame id when the check fails.
     */
    public final boolean isLargestFaceValid(Bitmap image, FaceDetection2 faceDetection, String uuid) {
        boolean isValid = RectUtilsKt.isWithinBounds(faceDetection.toRect(), image.getWidth(), image.getHeight(), 0);
        if (!isValid) {
            Rect rect = faceDetection.toRect();
            FaceScanLogger.logEvent(this, "MTCNN largest detected face has incorrect bounding box: " + rect + ", frame rejected " + uuid, CameraLogTags.MTCNN);
        }

        return isValid;
    }

    /**
     * A null or empty result counts as a failure frame, and any non-empty result counts as a
     * success, before the message is logged.
     */
    public final void logDetectionResult(Vector faces, String uuid) {
        String message;
        if (faces != null && !faces.isEmpty()) {
            FaceScanDebugLogger.countFrame(DetectionSuccessMarker.INSTANCE);
            message = "MTCNN face detector detected: " + faces.size() + " face on frame: " + uuid;
        } else {
            FaceScanDebugLogger.countFrame(DetectionFailureMarker.INSTANCE);
            message = "MTCNN face detector failed to detect face on frame: " + uuid;
        }

        FaceScanLogger.logEvent(this, message, CameraLogTags.MTCNN);
    }
}
