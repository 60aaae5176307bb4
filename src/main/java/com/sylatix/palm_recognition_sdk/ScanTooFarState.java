/*
 * Palm state whose hint asks the user to bring the palm closer. Equality is by type, so every
 * ScanTooFarState compares equal to every other one and shares a fixed hash code.
 */
package com.sylatix.palm_recognition_sdk;

public final class ScanTooFarState extends PalmState {
    public static final ScanTooFarState instance = new ScanTooFarState();

    public ScanTooFarState() {
        super(R.string.screen_scan_palm_closer_hint);
    }

    @Override // java.lang.Object
    public String toString() {
        return "TooFar";
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 75706742;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ScanTooFarState);
    }
}
