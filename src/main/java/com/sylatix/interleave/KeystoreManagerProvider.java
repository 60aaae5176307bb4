package com.sylatix.interleave;

import o.WakeLockTracker;

/**
 * Creates a new IT2KeyCertificateProvider on every get() call.
 */
public final class KeystoreManagerProvider implements WakeLockTracker {
    @Override // o.WakeLockTracker
    public final Object get() {
        return new IT2KeyCertificateProvider();
    }
}
