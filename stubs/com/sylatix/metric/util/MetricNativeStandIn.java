package com.sylatix.metric.util;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for libmetric-lib (see stubs/native/standins.c, which hands MetricNativeLib.getMetricKey here): the
 * metric key is a Fernet key made once per process, given as the native library gives it, URL-safe base64 of
 * the Fernet key's text.
 */
public final class MetricNativeStandIn {
    private static String key;

    private MetricNativeStandIn() {
    }

    public static synchronized String getMetricKey() {
        if (key == null) {
            byte[] raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            key = Base64.getUrlEncoder().encodeToString(Base64.getUrlEncoder().encodeToString(raw).getBytes());
        }
        return key;
    }
}
