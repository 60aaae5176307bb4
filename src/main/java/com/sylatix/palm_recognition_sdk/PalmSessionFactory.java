package com.sylatix.palm_recognition_sdk;

import o.WakeLockTracker;

public final class PalmSessionFactory implements WakeLockTracker {
    /**
     * Every call builds a new PalmScannerManagerImpl; nothing is cached or shared.
     */
    @Override
    public final Object get() {
        PalmScannerManagerImpl impl = new PalmScannerManagerImpl();
        return impl;
    }
}
