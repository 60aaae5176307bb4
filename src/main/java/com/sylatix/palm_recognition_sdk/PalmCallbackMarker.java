/*
 * Marker interface with no methods; implementers gain only this type.
 */
package com.sylatix.palm_recognition_sdk;

public interface PalmCallbackMarker {
}
