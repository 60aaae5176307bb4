/*
 * Maps a RandomSampler to a pair of two results of shuffledIndices, each asked for the length
 * fixed at construction.
 */
package com.sylatix.interleave;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.TuplesKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

/**
 * Builds a pair of two values drawn from the sampler with the given length.
 */
public final class TokenPairFunction implements Function {
    public final int length;

    public TokenPairFunction(int length) {
        this.length = length;
    }

    @Override
    public final Object apply(Object input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        RandomSampler srng = (RandomSampler) input;
        // A null sampler throws a NullPointerException naming srng.
        if (srng == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("srng")), NullChecks.class.getName());
        }
        // Java evaluates arguments left to right, so the first pair value is the sampler's first
        // draw; the two draws are separate calls and need not match.
        return TuplesKt.to(srng.shuffledIndices(Integer.valueOf(this.length)), srng.shuffledIndices(Integer.valueOf(this.length)));
    }
}
