/*
 * Keeps a Context and two values built on first access through Kotlin lazy: a master key alias,
 * and the result of an EncryptedPrefsProvider that receives this holder.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import o.zzfr;

public final class LazyContextHolder {
    public final Context context;
    public final Lazy lazyMasterKeyAlias;
    public final Lazy lazyHelper;

    public LazyContextHolder(Context context) {
        if (context == null) {
            zzfr.RemoteActionCompatParcelizer("context");
        }
        this.context = context;
        this.lazyMasterKeyAlias = LazyKt.lazy(MasterKeyAliasProvider.INSTANCE);
        // context is assigned before this line, so it is set whenever the provider reads this
        // holder.
        this.lazyHelper = LazyKt.lazy(new EncryptedPrefsProvider(this));
    }
}
