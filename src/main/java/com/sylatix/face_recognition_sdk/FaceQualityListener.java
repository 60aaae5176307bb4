/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.sylatix.face_recognition_sdk;

public interface FaceQualityListener {
}
