/*
 * Serializable result, under the serial name LocalIndexRequestResult, that holds a millisecond
 * timestamp; durationMillis returns that stored value as it is.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;

@SerialName("LocalIndexRequestResult")
@Serializable
public final class LocalIndexRequestResult extends RequestResult {
    public static final TupleModelCompanion Companion = new TupleModelCompanion();
    public final long startTime;

    public LocalIndexRequestResult(int i, long startTime) {
        // When bit 0 of the mask is clear, startTime was absent from the input, so the current
        // time is used; for example, mask 0 gives now.
        this.startTime = (i & 1) == 0 ? System.currentTimeMillis() : startTime;
    }

    @Override // com.sylatix.similarity_search.RequestResult
    public final long durationMillis() {
        return this.startTime;
    }

    public LocalIndexRequestResult() {
        super(0);
        this.startTime = System.currentTimeMillis();
    }
}
