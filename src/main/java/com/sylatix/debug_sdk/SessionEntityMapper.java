/*
 * Maps a list of SessionEntity rows to a list of SessionDataParams of the same size and order.
 * Each carries the session id and directory, with an empty string as the middle argument.
 */
package com.sylatix.debug_sdk;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class SessionEntityMapper implements Function {
    public static final SessionEntityMapper INSTANCE = new SessionEntityMapper();

    @Override
    public Object apply(Object list) {
        Iterable iterable = (List) list;
        if (iterable == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("entities")), NullChecks.class.getName());
        }
        // collectionSizeOrDefault returns the input's size when it is a Collection and 10
        // otherwise, so the output list is presized.
        AbstractCollection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (SessionEntity sessionEntity : (Iterable<SessionEntity>) iterable) {
            arrayList.add(new SessionDataParams(sessionEntity.sessionId, "", sessionEntity.directory));
        }
        return arrayList;
    }
}
