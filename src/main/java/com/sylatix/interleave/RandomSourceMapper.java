package com.sylatix.interleave;

import o.DefaultClock;

/**
 * Wraps a FeistelCipher in a new RandomSampler.
 */
public final class RandomSourceMapper implements DefaultClock {
    public static final RandomSourceMapper INSTANCE = new RandomSourceMapper();

    @Override // o.DefaultClock
    public final Object apply(Object obj) {
        FeistelCipher iT2Cipher = (FeistelCipher) obj;
        return new RandomSampler(iT2Cipher);
    }
}
