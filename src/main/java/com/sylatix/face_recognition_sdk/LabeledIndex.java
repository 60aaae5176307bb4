package com.sylatix.face_recognition_sdk;

/**
 * Base of the face exposure states: the string resource shown for the state (null when the
 * exposure is good) and the state's label.
 */
public abstract class LabeledIndex {
    public final Integer index;
    public final String label;

    public LabeledIndex(Integer index, String label) {
        this.index = index;
        this.label = label;
    }

    public final String getName() {
        return this.label;
    }
}
