/*
 * Abstract serializable base for request results, each of which reports a duration in
 * milliseconds.
 */
package com.sylatix.similarity_search;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class RequestResult {

    public static final RequestResultCompanion Companion = new RequestResultCompanion();

    /**
     * PUBLICATION mode lets concurrent first calls run the factory more than once, but every
     * caller sees the first value stored.
     */
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, RequestResultSerializerFactory.INSTANCE);

    public RequestResult() {
    }

    public abstract long durationMillis();

    /**
     * The seen1 argument is accepted and ignored.
     */
    public RequestResult(int seen1) {
    }
}
