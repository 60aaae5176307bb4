/*
 * Keeps the palm token and the instruction-shown flag in SharedPreferences, which PrefsLazyInit
 * provides through prefsLazy on first use. storeToken and fetchToken wrap writeToken and readToken
 * in RxJava Completable and Single sources. Their preference access therefore runs only when
 * subscribed, and again on each subscription, while markInstructionShown writes at once.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;
import o.Preconditions;
import io.reactivex.rxjava3.core.Completable;

/**
 * Reads and writes the palm token and the instruction flag stored in SharedPreferences.
 **/
public final class PalmSessionHandleImpl implements PalmSessionHandle{
    public final Context context;
    /**
     * Created from MasterKeyAliasSupplier on first access; none of this class's methods read it,
     * and PrefsLazyInit receives the whole handle.
     */
    public final Lazy lazyMasterKeyAlias;
    public final Lazy prefsLazy;

    @Override
    public final Completable storeToken(String str) {
        Completable sendToFlutter;
        // A null token is rejected at call time, before any subscription happens.
        if (str == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("token")), Preconditions.class.getName());
        }
        // Each subscription to the returned Completable writes the token again.
        sendToFlutter = Completable.fromCallable(() -> writeToken(this, str));
        Preconditions.checkNotNullValue(sendToFlutter, "");
        return sendToFlutter;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the next read already sees true.
     */
    @Override
    public final void markInstructionShown() {
        ((SharedPreferences) this.prefsLazy.getValue()).edit().putBoolean("SCAN_PALM_INSTRUCTION_KEY", true).apply();
    }

    @Override
    public final Single fetchToken() {
        // Nothing is read until subscription, and each subscriber reads the value stored at that
        // moment.
        Single single = Single.fromCallable((Callable<String>) () -> readToken(this));
        Preconditions.checkNotNullValue(single, "");
        return single;
    }


    public PalmSessionHandleImpl(Context context) {
        if (context == null) {
            Preconditions.throwNullParameter("context");
        }
        this.context = context;
        this.lazyMasterKeyAlias = LazyKt.lazy(MasterKeyAliasSupplier.INSTANCE_SUPPLIER);
        this.prefsLazy = LazyKt.lazy(new PrefsLazyInit(this));
    }

    public static final Unit writeToken(PalmSessionHandleImpl handle, String str) {
        if (handle == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }

        if (str == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("$token")), Preconditions.class.getName());
        }

        ((SharedPreferences) handle.prefsLazy.getValue()).edit().putString("PALM_TOKEN_KEY", str).apply();
        return Unit.INSTANCE;
    }

    public static final String readToken(PalmSessionHandleImpl handle) {
        if (handle == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("this$0")), Preconditions.class.getName());
        }
        // A missing key yields the supplied default rather than null.
        String string = ((SharedPreferences) handle.prefsLazy.getValue()).getString("PALM_TOKEN_KEY", "");
        if (string == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
        }
        return string;
    }


}
