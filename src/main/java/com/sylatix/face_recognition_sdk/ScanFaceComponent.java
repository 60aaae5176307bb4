package com.sylatix.face_recognition_sdk;

/**
 * This is an abstract type declaring no members, so it holds no state and no behaviour.
 */
public abstract class ScanFaceComponent {
}
