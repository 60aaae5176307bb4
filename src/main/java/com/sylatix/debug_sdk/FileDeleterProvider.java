/*
 * Dagger factory returning a new FileDeleter on every get call.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;

public final class FileDeleterProvider implements Factory {
    @Override
    public final Object get() {
        return new FileDeleter();
    }
}
