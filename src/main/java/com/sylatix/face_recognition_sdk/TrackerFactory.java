package com.sylatix.face_recognition_sdk;

import o.WakeLockTracker;

public final class TrackerFactory implements WakeLockTracker {
    @Override
    public final Object get() {
        // Each call builds a new OpenCvImageProcessor; no instance is reused.
        return new OpenCvImageProcessor();
    }
}
