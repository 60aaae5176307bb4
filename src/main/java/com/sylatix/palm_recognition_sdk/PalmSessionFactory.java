/*
 * Dagger factory that builds a new PalmScannerManagerImpl on each get call and needs no
 * dependencies.
 */
package com.sylatix.palm_recognition_sdk;

import dagger.internal.Factory;

public final class PalmSessionFactory implements Factory {
    @Override
    public final Object get() {
        PalmScannerManagerImpl impl = new PalmScannerManagerImpl();
        return impl;
    }
}
