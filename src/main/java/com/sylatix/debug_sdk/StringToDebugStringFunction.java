/*
 * Shared RxJava function wrapping each incoming string in a new CertificateDecoder; a null string
 * instead raises NullPointerException, passed through NullChecks.stripStackTrace, before any
 * decoder is built.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class StringToDebugStringFunction implements Function {
    public static final StringToDebugStringFunction INSTANCE = new StringToDebugStringFunction();

    @Override
    public final Object apply(Object obj) {
        String text = (String) obj;
        if (text == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(), NullChecks.class.getName());
        }
        return new CertificateDecoder(text);
    }
}
