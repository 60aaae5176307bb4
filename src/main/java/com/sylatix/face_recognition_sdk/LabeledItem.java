/*
 * Abstract base holding a boxed Integer identifier and a text label, both fixed at construction.
 */
package com.sylatix.face_recognition_sdk;

public abstract class LabeledItem {

    public final Integer identifier;

    public final String label;

    public LabeledItem(Integer identifier, String label) {
        this.identifier = identifier;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
