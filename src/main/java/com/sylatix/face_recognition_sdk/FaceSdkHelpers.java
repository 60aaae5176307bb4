/*
 * Empty final class with no fields, methods or state.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceSdkHelpers {}
