package com.sylatix.face_recognition_sdk;

/**
 * Base of the backlight states: the string resource shown for the state (null when the image
 * is well lit) and the state's label.
 */
public abstract class BacklightState {
    public final Integer code;
    public final String label;

    public BacklightState(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getName() {
        return this.label;
    }
}
