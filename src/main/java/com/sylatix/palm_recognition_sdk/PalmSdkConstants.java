/*
 * Declares no members, so it holds no values and no behavior.
 */
package com.sylatix.palm_recognition_sdk;

public final class PalmSdkConstants {
}
