/*
 * Used as an RxJava function on an error path. The Single it returns fails at once, so subscribers
 * downstream receive the converted exception in place of the original one.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

/**
 * Converts an upstream error with NetworkErrorMapper and wraps the resulting exception in a
 * Single.
 */
public final class ThrowableToResultMapper implements Function {
    public final NetworkErrorMapper $networkErrorMapper;

    public ThrowableToResultMapper(NetworkErrorMapper networkErrorMapper) {
        this.$networkErrorMapper = networkErrorMapper;
    }

    @Override
    public Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        if (error == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("it")), NullChecks.class.getName());
        }
        // The mapper instance is passed explicitly to the static toNetworkException helper.
        return Single.error(NetworkErrorMapper.toNetworkException(this.$networkErrorMapper, error));
    }
}
