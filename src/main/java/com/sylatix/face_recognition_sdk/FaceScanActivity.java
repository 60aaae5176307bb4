/*
 * Empty subtype of FaceScanEvent that adds no state or behavior.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceScanActivity extends FaceScanEvent {
}
