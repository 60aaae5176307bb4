/*
 * PalmEvent subtype that carries a Throwable, which may be null.
 */
package com.sylatix.palm_recognition_sdk;

public final class ErrorEvent extends PalmEvent {
    public final Throwable error;

    public ErrorEvent(Throwable error) {
        this.error = error;
    }
}
