/*
 * Singleton DebugFileType that passes 1 to its superclass and prints itself as "Json".
 */
package com.sylatix.debug_sdk;

public final class UploadDestination extends DebugFileType {
    public static final UploadDestination INSTANCE = new UploadDestination();

    public UploadDestination() {
        super(1);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every UploadDestination equals every other, so the fixed hash code keeps equals and
        // hashCode consistent.
        return 972070087;
    }

    @Override
    public final String toString() {
        return "Json";
    }
}
