package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.IdToGuid;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Tags each GUID the host maps for the local index with the Local index source:
 * each IdToGuid becomes a GuidMetadata with the same id and guid.
 */
public final class GlobalResultMapper implements Function {
    public static final GlobalResultMapper INSTANCE = new GlobalResultMapper();

    @Override
    public final Object apply(Object value) {
        List mappings = (List) value;
        List<GuidMetadata> tagged = new ArrayList<>(mappings.size());
        for (Object mapping : mappings) {
            IdToGuid idToGuid = (IdToGuid) mapping;
            tagged.add(new GuidMetadata(idToGuid.getId(), idToGuid.getGuid(), LocalMode.INSTANCE));
        }
        return tagged;
    }
}
