/*
 * Rx mapping step that converts session entities into SessionDataParams, keeping each entity's
 * session id, data and directory in input order. A null list throws NullPointerException, and so
 * does any entity with null data, which aborts the whole mapping.
 */
package com.sylatix.debug_sdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class SubjectEntityMapper implements Function {
    public static final SubjectEntityMapper INSTANCE = new SubjectEntityMapper();

    @Override
    public final Object apply(Object obj) {
        Iterable entities = (List) obj;
        if (entities == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("entities")), NullChecks.class.getName());
        }
        // Capacity is the input size when it is a Collection, and 10 otherwise.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entities, 10));
        for (SessionEntity sessionEntity : (Iterable<SessionEntity>) entities) {
            String sessionId = sessionEntity.sessionId;
            String data = sessionEntity.data;
            if (data == null) {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(), NullChecks.class.getName());
            }
            String directory = sessionEntity.directory;
            arrayList.add(new SessionDataParams(sessionId, data, directory));
        }
        return arrayList;
    }
}
