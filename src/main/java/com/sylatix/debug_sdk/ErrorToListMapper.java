/*
 * RxJava function that turns a Throwable into a failed Completable, converting it first with
 * NetworkErrorMapper.toNetworkException and the stored mapper.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;
import io.reactivex.rxjava3.core.Completable;

public final class ErrorToListMapper implements Function {
    public final NetworkErrorMapper source;

    public ErrorToListMapper(NetworkErrorMapper networkErrorMapper) {
        this.source = networkErrorMapper;
    }

    @Override
    public final Object apply(Object obj) {
        if (((Throwable) obj) != null) {
            return Completable.error(NetworkErrorMapper.toNetworkException(this.source, (Throwable) obj));
        }
        // A null input ends in a thrown exception instead of a Completable.
        throw NullChecks.values(new NullPointerException(NullChecks.HWType("it")), NullChecks.class.getName());
    }
}
