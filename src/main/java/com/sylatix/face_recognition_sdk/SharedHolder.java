/*
 * Holds one SharedComponent, created when the class is initialized and shared by all callers.
 */
package com.sylatix.face_recognition_sdk;

public abstract class SharedHolder {
    public static final SharedComponent instance = new SharedComponent();
}
