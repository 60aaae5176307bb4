/*
 * Stateless shared mapper that wraps each FeistelCipher input in a new RandomSampler; input of any
 * other type fails the cast.
 */
package com.sylatix.interleave;

import lib.Mapper;

public final class DataWrapperMapper implements Mapper {
    public static final DataWrapperMapper INSTANCE = new DataWrapperMapper();

    @Override
    public final Object apply(Object obj) {
        return new RandomSampler((FeistelCipher) obj);
    }
}
