/*
 * Empty interface with no methods; FaceEncodingProcessor is declared to implement it.
 */
package com.sylatix.face_recognition_sdk;

public interface FaceEncoder {
}
