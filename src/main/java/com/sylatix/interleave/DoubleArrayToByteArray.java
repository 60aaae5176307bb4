package com.sylatix.interleave;

import io.reactivex.rxjava3.functions.Function;

/**
 * Converts a double token to bytes by a Java narrowing cast of each value. The values come
 * discretised into the byte range, so each one fits.
 */
public final class DoubleArrayToByteArray implements Function {
    public static final DoubleArrayToByteArray INSTANCE = new DoubleArrayToByteArray();

    @Override
    public final Object apply(Object value) {
        double[] doubles = (double[]) value;
        byte[] bytes = new byte[doubles.length];
        for (int i = 0; i < doubles.length; i++) {
            bytes[i] = (byte) (int) doubles[i];
        }
        return bytes;
    }
}
