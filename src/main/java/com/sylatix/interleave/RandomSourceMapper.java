/*
 * Stateless RxJava mapping step that wraps each FeistelCipher it receives in a new RandomSampler,
 * so the single shared INSTANCE is enough.
 */
package com.sylatix.interleave;

import io.reactivex.rxjava3.functions.Function;

public final class RandomSourceMapper implements Function {
    public static final RandomSourceMapper INSTANCE = new RandomSourceMapper();

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        FeistelCipher iT2Cipher = (FeistelCipher) obj;
        return new RandomSampler(iT2Cipher);
    }
}
