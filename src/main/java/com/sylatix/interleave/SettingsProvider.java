package com.sylatix.interleave;

import o.WakeLockTracker;

/**
 * Creates a new ComponentCodec on every get() call.
 */
public final class SettingsProvider implements WakeLockTracker {
    @Override // o.WakeLockTracker
    public final Object get() {
        return new ComponentCodec();
    }
}
