/*
 * RxJava mapping step that passes each JsonPayload's payloadId and payloadData to getSessionFlow
 * and returns its result.
 */
package com.sylatix.debug_sdk;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.rxjava3.functions.Function;

public final class PairMapFunction implements Function {
    public final DebugSearchDataManager mapper;

    public PairMapFunction(DebugSearchDataManager debugSessionManager) {
        this.mapper = debugSessionManager;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        JsonPayload jsonPayload = (JsonPayload) obj;
        // An item of another type already fails at the cast; a null item passes the cast but fails
        // this test and throws.
        if (!(jsonPayload instanceof JsonPayload)) {
            throw new NoWhenBranchMatchedException();
        }
        return this.mapper.getSessionFlow(jsonPayload.payloadId, jsonPayload.payloadData);
    }
}
