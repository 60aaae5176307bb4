/*
 * Declares an empty final class with no fields or methods.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceScanHelper {
}
