package com.sylatix.face_recognition_sdk;

/**
 * The scan session's face detection (MTCNN) use case type; MtcnnFaceDetector implements it and
 * the session casts to that class to call detectFace.
 */
public interface FaceAnalyzer2 {
}
