/*
 * Empty base type for palm events; PalmEventHandler dispatches on its subclasses.
 */
package com.sylatix.palm_recognition_sdk;

public abstract class PalmEvent {
}
