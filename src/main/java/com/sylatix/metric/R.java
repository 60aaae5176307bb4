package com.sylatix.metric;

public final class R {
    /** Prevent instantiation. */
    private R() {}

}
