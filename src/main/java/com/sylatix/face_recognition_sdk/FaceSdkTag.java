/*
 * Empty interface with no members; it carries no behavior of its own.
 */
package com.sylatix.face_recognition_sdk;

public interface FaceSdkTag {
}
