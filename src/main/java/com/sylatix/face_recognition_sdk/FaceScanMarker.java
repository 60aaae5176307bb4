package com.sylatix.face_recognition_sdk;

/**
 * Declares no members; implementing it adds no methods or behaviour.
 */
public interface FaceScanMarker {
}
