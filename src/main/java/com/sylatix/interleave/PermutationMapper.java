/*
 * Stateless Rx mapping function, shared through a single INSTANCE, that converts a stored
 * PermutationEntity into a Permutation by passing its seven fields in order.
 */
package com.sylatix.interleave;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class PermutationMapper implements Function {
    public static final PermutationMapper INSTANCE = new PermutationMapper();

    @Override
    public final Object apply(Object value) {
        PermutationEntity entity = (PermutationEntity) value;
        // A null entity throws NullPointerException naming it. The argument order must match the
        // Permutation constructor, since three of the values are Strings and a swap among them
        // would still compile.
        if (entity != null) {
            int[] permuteIn = entity.permuteIn;
            int[] permuteOut = entity.permuteOut;
            double[] key = entity.key;
            String vendor = entity.vendor;
            String modalityName = entity.modalityName;
            int version = entity.version;
            String configId = entity.configId;
            return new Permutation(permuteIn, permuteOut, key, vendor, modalityName, version, configId);
        }
        NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("it"));
        throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
    }
}
