/*
 * Abstract base type with no fields or methods of its own.
 */
package com.sylatix.face_recognition_sdk;

public abstract class FaceQualityResult {
}
