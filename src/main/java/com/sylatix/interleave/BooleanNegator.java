/*
 * Stateless shared mapper turning a Boolean into its negation; null or non-Boolean input throws.
 */
package com.sylatix.interleave;

import lib.Mapper;

public final class BooleanNegator implements Mapper {
    public static final BooleanNegator INSTANCE = new BooleanNegator();

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(!((Boolean) obj).booleanValue());
    }
}
