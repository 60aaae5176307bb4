/*
 * Dagger factory that returns a new ComponentCodec on every get() call.
 */
package com.sylatix.interleave;

import dagger.internal.Factory;

public final class SettingsProvider implements Factory {
    @Override // javax.inject.Provider
    public final Object get() {
        return new ComponentCodec();
    }
}
