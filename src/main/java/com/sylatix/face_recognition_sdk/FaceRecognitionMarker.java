/*
 * Empty marker type; FaceModelProvider casts its upstream value to it.
 */
package com.sylatix.face_recognition_sdk;

public interface FaceRecognitionMarker {
}
