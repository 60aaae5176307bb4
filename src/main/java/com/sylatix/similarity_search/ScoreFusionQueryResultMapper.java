/*
 * RxJava Function singleton that wraps a list of query matches in a ScoreFusionQueryResult.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class ScoreFusionQueryResultMapper implements Function {
    public static final ScoreFusionQueryResultMapper INSTANCE = new ScoreFusionQueryResultMapper();

    public final Object apply(Object obj) {
        // The input is cast to List; a null list makes apply throw instead of building a result.
        List list = (List) obj;
        if (list == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("queryMatches")), NullChecks.class.getName());
        }
        return new ScoreFusionQueryResult(list);
    }
}
