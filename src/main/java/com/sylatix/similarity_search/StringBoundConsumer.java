/*
 * Adapts a two-argument Kotlin function into a one-argument consumer by binding a fixed string,
 * set at construction, as the second argument.
 */
package com.sylatix.similarity_search;

import o.DeviceProperties;
import kotlin.jvm.functions.Function2;
import o.Preconditions;

public final class StringBoundConsumer implements DeviceProperties {
    public final Function2 consumer;
    public final String value;

    public StringBoundConsumer(Function2 biConsumer, String str) {
        this.consumer = biConsumer;
        this.value = str;
    }

    @Override
    public final void accept(Object obj) {
        Function2 consumer = this.consumer;
        // Each accepted object must be non-null. It is passed first, followed by the stored
        // string.
        if (obj == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
        }
        consumer.invoke(obj, this.value);
    }
}
