/*
 * Works as an RxJava mapping function bound to one scan session. For each frame container it
 * passes the image, bounding box and uuid to the session's detector. Each face found is paired
 * with its frame, and frames where detectFace returns null are dropped, so the result can be
 * shorter than the input or empty. The kept pairs come back as a new list ordered by
 * QualityScoreComparator.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;

/**
 * Runs face detection on every frame, keeps the frames with a detected face
 * (paired with that detection) and returns them sorted.
 */
public final class FrameResultSorter implements Function {
    public final FaceScanSession session;

    public FrameResultSorter(FaceScanSession faceScanSession) {
        this.session = faceScanSession;
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList<Pair<FaceDetectionDataContainer, DetectedFace>> arrayList;
        List<FaceDetectionDataContainer> list = (List) obj;
        if (list != null) {
            arrayList = new ArrayList<>();
            for (FaceDetectionDataContainer faceDetectionDataContainer : list) {
                FaceAnalyzer2 detectionUseCase = this.session.mtcnnDetectionUseCase;
                Bitmap image = faceDetectionDataContainer.image;
                FaceBoundingRect faceBoundingBox = faceDetectionDataContainer.faceBoundingBox;
                String uuid = faceDetectionDataContainer.uuid;
                // The session's mtcnnDetectionUseCase must be an MtcnnFaceDetector; any other
                // FaceAnalyzer2 makes this cast throw ClassCastException.
                MtcnnFaceDetector mtcnnFaceDetector = (MtcnnFaceDetector) detectionUseCase;
                DetectedFace detectedFace = mtcnnFaceDetector.detectFace(image, faceBoundingBox, uuid);
                Pair<FaceDetectionDataContainer, DetectedFace> pair = detectedFace != null ? TuplesKt.to(faceDetectionDataContainer, detectedFace) : null;
                if (pair != null) {
                    arrayList.add(pair);
                }
            }
            return CollectionsKt.sortedWith((Iterable) arrayList, new QualityScoreComparator());
        }
        // A null frame list fails with a NullPointerException naming frames.
        throw new NullPointerException("frames");
    }
}
