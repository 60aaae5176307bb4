/*
 * Dagger factory that builds a new IT2KeyCertificateProvider on every get() call.
 */
package com.sylatix.interleave;

import dagger.internal.Factory;

public final class KeystoreManagerProvider implements Factory {
    @Override // javax.inject.Provider
    public final Object get() {
        return new IT2KeyCertificateProvider();
    }
}
