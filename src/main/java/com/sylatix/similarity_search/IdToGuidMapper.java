/*
 * Turns an RxJava-emitted list of IdToGuid records into a list of GuidMetadata, one per record in
 * the same order, each tagged with a GroupId built from the source string given at construction.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.IdToGuid;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class IdToGuidMapper implements Function {
    public final String source;

    public IdToGuidMapper(String source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        Iterable<IdToGuid> iterable = (List) obj;
        if (iterable == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("results")), NullChecks.class.getName());
        }
        String source = this.source;
        // collectionSizeOrDefault sizes the list to the input's size when it is a Collection, or
        // to 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (IdToGuid idToGuid : iterable) {
            arrayList.add(new GuidMetadata(idToGuid.getId(), idToGuid.getGuid(), new GroupId(source)));
        }
        return arrayList;
    }
}
