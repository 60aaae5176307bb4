package com.sylatix.integration;

import runtime.SdkProvider;

/**
 * Returns a new ScanActivityLauncher on every call. Nothing is cached.
 */
public final class SimpleObjectProvider implements SdkProvider {
    @Override
    public final Object get() {
        return new ScanActivityLauncher();
    }
}
