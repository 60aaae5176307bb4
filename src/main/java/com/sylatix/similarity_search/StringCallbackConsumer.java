/*
 * Consumer that, given a non-null Disposable, calls the stored callback with the stored name. The
 * Disposable is not used in any other way, and a null one raises a NullPointerException instead of
 * calling the callback.
 */
package com.sylatix.similarity_search;

import kotlin.jvm.functions.Function1;
import o.DeviceProperties;
import o.NullChecks;
import io.reactivex.rxjava3.disposables.Disposable;

public final class StringCallbackConsumer implements DeviceProperties {
    public final Function1 callback;
    public final String name;

    public StringCallbackConsumer(Function1 callback, String str) {
        this.callback = callback;
        this.name = str;
    }

    @Override
    public final void accept(Object obj) {
        if (((Disposable) obj) != null) {
            this.callback.invoke(this.name);
        } else {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("it")), NullChecks.class.getName());
        }
    }
}
