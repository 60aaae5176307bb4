/*
 * Camera2 availability levels: no access, full, or partial support.
 */
package com.sylatix.palm_recognition_sdk;

public enum Camera2SupportLevel {
   NO_CAMERA2_ACCESS,
   CAMERA2_FULL,
   CAMERA2_NON_FULL
}
