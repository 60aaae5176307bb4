/*
 * Singleton backlight state for a well-lit image; any WellLit equals another, all sharing one
 * fixed hash.
 */
package com.sylatix.face_recognition_sdk;

public final class WellLit extends BacklightState {
    public static final WellLit INSTANCE = new WellLit();

    public WellLit() {
        super(null, "Image is well lit");
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof WellLit) && true);
    }

    public int hashCode() {
        return -1227996692;
    }

    public String toString() {
        return "WellLit";
    }
}
