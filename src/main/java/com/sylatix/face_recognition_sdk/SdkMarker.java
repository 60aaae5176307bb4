/*
 * Final class with no members or methods.
 */
package com.sylatix.face_recognition_sdk;

public final class SdkMarker {
}
