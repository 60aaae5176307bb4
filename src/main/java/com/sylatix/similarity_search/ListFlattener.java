/*
 * A stateless RxJava function, exposed as a singleton, that turns a list of lists into one list by
 * joining the inner lists in order with Kotlin's flatten.
 */
package com.sylatix.similarity_search;

import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.Preconditions;

public final class ListFlattener implements Function {
    public static final ListFlattener INSTANCE = new ListFlattener();

    public ListFlattener() {
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        if (list == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("it")), Preconditions.class.getName());
        }
        // Example: [[a, b], [], [c]] becomes [a, b, c]. An empty outer list yields an empty list.
        return CollectionsKt.flatten(list);
    }
}
