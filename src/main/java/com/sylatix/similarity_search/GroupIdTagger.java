package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.IdToGuid;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Tags each GUID the host maps for an index part with that part's group id, as the GroupId index source:
 * each IdToGuid becomes a GuidMetadata with the same id and guid.
 */
public final class GroupIdTagger implements Function {
    public final String groupId;

    public GroupIdTagger(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public final Object apply(Object value) {
        List mappings = (List) value;
        List<GuidMetadata> tagged = new ArrayList<>(mappings.size());
        for (Object mapping : mappings) {
            IdToGuid idToGuid = (IdToGuid) mapping;
            tagged.add(new GuidMetadata(idToGuid.getId(), idToGuid.getGuid(), new GroupId(this.groupId)));
        }
        return tagged;
    }
}
