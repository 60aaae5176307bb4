package com.sylatix.face_recognition_sdk;

/**
 * Base of the face sharpness states: the string resource shown for the state (null when the
 * image is not blurry) and the state's label.
 */
public abstract class BlurState {
    public final Integer identifier;
    public final String label;

    public BlurState(Integer identifier, String label) {
        this.identifier = identifier;
        this.label = label;
    }

    public final String getName() {
        return this.label;
    }
}
