package com.sylatix.face_recognition_sdk;

/**
 * This interface declares no methods, so implementing it requires nothing.
 */
public interface ScanFaceCallback2 {
}
