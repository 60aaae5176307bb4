package com.sylatix.debug_sdk;

import o.DefaultClock;
import o.NullChecks;

public final class StringToDebugStringFunction implements DefaultClock {
    public static final StringToDebugStringFunction INSTANCE = new StringToDebugStringFunction();

    @Override
    public final Object apply(Object obj) {
        String text = (String) obj;
        // A null input throws NullPointerException. Any other string is wrapped in a new
        // CertificateDecoder.
        if (text == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(), NullChecks.class.getName());
        }
        return new CertificateDecoder(text);
    }
}
