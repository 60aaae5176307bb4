/*
 * Abstract base for palm states, each carrying a fixed int value.
 */
package com.sylatix.palm_recognition_sdk;

public abstract class PalmState {
    public final int value;

    public PalmState(int i) {
        this.value = i;
    }
}
