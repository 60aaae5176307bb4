package com.sylatix.similarity_search;

import o.DeviceProperties;
import o.Operation;
import o.Preconditions;

/**
 * Forwards each accepted object to the operation together with the fixed string given at
 * construction; null objects throw.
 */
public final class StringBoundConsumer implements DeviceProperties {
    public final Operation consumer;
    public final String value;

    public StringBoundConsumer(Operation biConsumer, String str) {
        this.consumer = biConsumer;
        this.value = str;
    }

    @Override
    public final void accept(Object obj) {
        Operation consumer = this.consumer;
        if (obj == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
        }
        consumer.invoke(obj, this.value);
    }
}
