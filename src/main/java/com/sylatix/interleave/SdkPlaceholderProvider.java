/*
 * Dagger factory that returns a new SdkPlaceholder on every get() call.
 */
package com.sylatix.interleave;

import dagger.internal.Factory;

public final class SdkPlaceholderProvider implements Factory {
    @Override // javax.inject.Provider
    public final Object get() {
        return new SdkPlaceholder();
    }
}
