/*
 * RxJava error mapper that turns a throwable into a failed Single. A CompositeException is
 * replaced by a DeduplicationException.IncorrectState built from ErrorUtils.getErrorMessage, and
 * any other throwable is passed through unchanged.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.exception.DeduplicationException;

import io.reactivex.rxjava3.exceptions.CompositeException;

import io.reactivex.rxjava3.functions.Function;
import shared.Preconditions;
import io.reactivex.rxjava3.core.Single;

public final class ErrorMapper implements Function {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        if (th == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("it")), Preconditions.class.getName());
        }
        // Several combined failures are reported as one incorrect-state error.
        if (th instanceof CompositeException) {
            th = new DeduplicationException.IncorrectState(ErrorUtils.getErrorMessage(th));
        }
        // The result is always a failed Single, so downstream sees an error rather than a value.
        return Single.error(th);
    }
}
