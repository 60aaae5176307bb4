/*
 * Empty base type for UI events; EventTypeFilter narrows these to PalmScanEvent.
 */
package com.sylatix.palm_recognition_sdk;

public abstract class UiEvent {
}
