/*
 * Maps an upstream Throwable to a failed Single whose error is a
 * DeduplicationException.BiometricMismatchException carrying the text ErrorUtils.getErrorMessage
 * derives from the original, so downstream code sees one error type; a null input throws instead.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.exception.DeduplicationException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class MismatchMapper implements Function {
    public static final MismatchMapper INSTANCE = new MismatchMapper();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        if (error == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
        }
        return Single.error(new DeduplicationException.BiometricMismatchException(ErrorUtils.getErrorMessage(error)));
    }
}
