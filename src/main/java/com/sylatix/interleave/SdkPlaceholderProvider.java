package com.sylatix.interleave;

import o.WakeLockTracker;

/**
 * Supplies a new SdkPlaceholder on every get() call.
 */
public final class SdkPlaceholderProvider implements WakeLockTracker {
    @Override // o.WakeLockTracker
    public final Object get() {
        return new SdkPlaceholder();
    }
}
