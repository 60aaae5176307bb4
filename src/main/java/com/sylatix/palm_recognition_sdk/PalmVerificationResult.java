/*
 * Outcome of palm verification: not yet known, passed, or failed.
 */
package com.sylatix.palm_recognition_sdk;

public enum PalmVerificationResult {
   UNKNOWN,
   PASSED,
   FAILED
}
