/*
 * Distinguishes the two palm operations: authentication and enrollment.
 */
package com.sylatix.palm_recognition_sdk;

public enum PalmOperation {
    AUTHENTICATION,
    ENROLLMENT;

    PalmOperation() {
    }
}
