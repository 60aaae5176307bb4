/*
 * RxJava function that converts a list of IssueInfoEntity rows into IssueInfo models, copying
 * session id, file name, timestamp, description and fatal flag one by one, keeping the list order.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.IssueInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class IssueInfoMapper implements Function {
    public static final IssueInfoMapper INSTANCE = new IssueInfoMapper();

    @Override
    public final Object apply(Object obj) {
        Iterable<IssueInfoEntity> iterable = (List) obj;
        if (iterable != null) {
            // Presizes the result to the input's size when it is a collection, otherwise to 10.
            AbstractCollection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (IssueInfoEntity entity : iterable) {
                arrayList.add(new IssueInfo(entity.sessionId, entity.fileName, entity.timestamp, entity.description, entity.isFatal));
            }
            return arrayList;
        }
        // A null list throws instead of yielding an empty result.
        throw NullChecks.values(new NullPointerException(NullChecks.HWType("entities")), NullChecks.class.getName());
    }
}
