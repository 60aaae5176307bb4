package com.sylatix.debug_sdk;

import o.WakeLockTracker;

/**
 * Returns a new FileDeleter on every call and never reuses one.
 */
public final class FileDeleterProvider implements WakeLockTracker {
    @Override
    public final Object get() {
        return new FileDeleter();
    }
}
