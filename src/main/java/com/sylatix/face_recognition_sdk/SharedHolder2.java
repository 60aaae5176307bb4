/*
 * Holds one static ScanFaceStateProvider, created at class initialization.
 */
package com.sylatix.face_recognition_sdk;

public abstract class SharedHolder2 {
    public static final ScanFaceStateProvider shared = new ScanFaceStateProvider();
}
