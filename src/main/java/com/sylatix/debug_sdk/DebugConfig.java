/*
 * Shared HTTP settings: a JSON media type for request bodies, and a logger for OkHttp's logging
 * interceptor that prints each line to standard output.
 */
package com.sylatix.debug_sdk;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.MediaType;
import o.NullChecks;

public final class DebugConfig {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    public static HttpLoggingInterceptor.Logger loggerFactory() {
        return DebugConfig::printLine;
    }

    /**
     * A null line is rejected with a NullPointerException before anything is printed.
     */
    public static final void printLine(String str) {
        if (str == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("it")), NullChecks.class.getName());
        }
        System.out.println(str);
    }
}
