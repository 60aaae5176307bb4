/*
 * Serializable base for index request parameters, requiring subclasses to expose a modality string
 * and a start time in milliseconds.
 */
package com.sylatix.similarity_search;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class IndexRequestBase {
    public static final ParamSerializerCompanion Companion = new ParamSerializerCompanion();
    /**
     * PUBLICATION mode lets concurrent first callers run the factory, but only the first value
     * produced is kept and shared.
     */
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, RequestParamSerializerFactory.INSTANCE);

    public IndexRequestBase() {
    }

    public IndexRequestBase(int i) {
    }

    public abstract String getModality();

    public abstract long getStartTime();
}
