/*
 * Rx mapping function that wraps each incoming string in a new CertificateDecoder; the one static
 * instance is shared because it keeps no state.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class StringToWrapperMapper implements Function {
    public static final StringToWrapperMapper instance = new StringToWrapperMapper();

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        if (str != null) {
            return new CertificateDecoder(str);
        }
        // A null string fails with a NullPointerException that carries no message.
        throw NullChecks.values(new NullPointerException(), NullChecks.class.getName());
    }
}
