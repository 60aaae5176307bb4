package com.sylatix.palm_recognition_sdk;

/**
 * Empty type used to pass the session service between providers.
 */
public interface PalmSessionHandle {
}
