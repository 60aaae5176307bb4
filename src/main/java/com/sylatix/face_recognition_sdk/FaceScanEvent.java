/*
 * Empty abstract base type for face scan events, with no members.
 */
package com.sylatix.face_recognition_sdk;

public abstract class FaceScanEvent {
}
