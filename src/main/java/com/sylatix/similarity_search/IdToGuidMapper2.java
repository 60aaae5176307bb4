/*
 * Turns a list of IdToGuid records into a new list of GuidMetadata in the same order, tagging each
 * one with LocalMode.INSTANCE. It runs as an RxJava Function through the shared INSTANCE
 * singleton. An empty input gives an empty list.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.IdToGuid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.Preconditions;

public final class IdToGuidMapper2 implements Function {
    public static final IdToGuidMapper2 INSTANCE;
    @Override
    public final Object apply(final Object o) {
        final List list = (List) o;
        if (list == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("results")), Preconditions.class.getName());
        }
        // The list is presized to the input's size, so it never has to grow while filling. The
        // fallback of 10 applies only to inputs that are not collections.
        final ArrayList collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // An element that is not an IdToGuid throws ClassCastException, and a null element
            // throws NullPointerException at getId.
            final IdToGuid idToGuid = (IdToGuid) iterator.next();
            final int id = idToGuid.getId();
            final String guid = idToGuid.getGuid();
            final GuidMetadata element = new GuidMetadata(id, guid, LocalMode.INSTANCE);
            collection.add(element);
        }
        return collection;
    }

    static {
        INSTANCE = new IdToGuidMapper2();
    }
}
