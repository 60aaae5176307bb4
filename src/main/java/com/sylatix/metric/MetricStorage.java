/*
 * Holds a non-null Context and two Kotlin lazy values, one taken from MasterKeyAliasSupplier and
 * one from EncryptedPreferencesFactory.
 */
package com.sylatix.metric;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import o.NullChecks;

public final class MetricStorage {
    public final Context context;
    public final Lazy lazyMasterKeyAlias;
    public final Lazy lazyKeystoreManager;

    public MetricStorage(Context context) {
        super();
        if (context == null) {
            NullChecks.throwParameterIsNull("context");
        }
        this.context = context;
        this.lazyMasterKeyAlias = LazyKt.lazy(MasterKeyAliasSupplier.INSTANCE);
        // The factory receives this instance so it can use the context later, and Kotlin's default
        // lazy runs it at most once, on first access, with synchronization.
        this.lazyKeystoreManager = LazyKt.lazy(new EncryptedPreferencesFactory(this));
    }
}
