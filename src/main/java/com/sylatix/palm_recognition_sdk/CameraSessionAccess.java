/*
 * Gives callers the single shared PalmCameraController2 instance.
 */
package com.sylatix.palm_recognition_sdk;

public abstract class CameraSessionAccess {
    public static PalmCameraController2 currentSession() {
        return PalmCameraController2.INSTANCE;
    }
}
