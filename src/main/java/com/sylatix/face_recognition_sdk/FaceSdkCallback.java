/*
 * Declares an interface with no methods.
 */
package com.sylatix.face_recognition_sdk;

public interface FaceSdkCallback {
}
