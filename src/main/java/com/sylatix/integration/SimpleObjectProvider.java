/*
 * Dagger factory that returns a new ScanActivityLauncher on every get() call.
 */
package com.sylatix.integration;

import dagger.internal.Factory;

public final class SimpleObjectProvider implements Factory {
    @Override
    public final Object get() {
        return new ScanActivityLauncher();
    }
}
