/*
 * Declares an empty final class with no members or behavior.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceSdkConstants {}
