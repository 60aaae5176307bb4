/*
 * Abstract class with no members, usable only as a base type.
 */
package com.sylatix.face_recognition_sdk;

public abstract class ScanResultBase {
}
