/*
 * DebugFileType subtype passing 0 to its parent and printing as Image; every ImageType2 instance
 * equals every other, consistent with the constant hashCode.
 */
package com.sylatix.debug_sdk;

public final class ImageType2 extends DebugFileType {
    public static final ImageType2 INSTANCE = new ImageType2();

    public ImageType2() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ImageType2);
    }

    @Override
    public final int hashCode() {
        return 68285788;
    }

    @Override
    public final String toString() {
        return "Image";
    }
}
