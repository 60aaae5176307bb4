/*
 * Rx mapper that turns one grouped entry, a GroupKey mapped to a list of search results, into a
 * Single chosen by the key's part number. A non-negative part number builds a per-part pipeline
 * that is tagged with the group id. -1 builds a group-wide pipeline mapped through
 * GlobalResultMapper. Any other value yields a failed Single. In every case the result is mapped
 * once more through GuidMappingFunction with the ResultGrouper, the same list, modality and
 * vendor. Each Single created here is passed through the function in
 * values.valueOf._init_$lambda$3 whenever that field is non-null.
 */
package com.sylatix.similarity_search;


import com.sylatix.similarity_search.data.exception.DeduplicationException;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.values;

public final class GroupResultMapper implements Function {
    public final ResultGrouper dependencies;
    public final Modality modality;
    public final Vendor vendor;

    public GroupResultMapper(ResultGrouper resultGrouper, Modality modality, Vendor vendor) {
        this.dependencies = resultGrouper;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // A null entry fails before any pipeline is built.
        if (entry == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("<name for destructuring parameter 0>")), NullChecks.class.getName());
        }
        GroupKey groupKey = (GroupKey) entry.getKey();
        List list = (List) entry.getValue();
        Single single;
        // Example: partNumber 3 takes this branch, -1 the next one, and -2 falls through to
        // IncorrectIndexFile.
        if (groupKey.partNumber >= 0) {
            int partNumber = groupKey.partNumber;
            // A missing group id becomes "unknown", so the part pipeline and the tagger always
            // receive a non-null id.
            String groupID = groupKey.groupID != null ? groupKey.groupID : "unknown";
            MatchingDependencies provider = this.dependencies.guidMappingRepository;
            if (groupID == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("groupID")), NullChecks.class.getName());
            }
            // The results list, modality and vendor are checked before the pipeline is built; each
            // NullPointerException names the missing parameter.
            if (list == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("similaritySearchResults")), NullChecks.class.getName());
            }
            if (this.modality == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("modality")), NullChecks.class.getName());
            }
            if (this.vendor == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("vendor")), NullChecks.class.getName());
            }
            // SearchSingleBuilder combines the lookup, result-mapping and publishing stages, all
            // given the same provider, part number, group id, modality and vendor.
            Single partSingle = SearchSingleBuilder.buildSingle(
                    new RemoteGuidLookupTask(provider, list, partNumber, groupID, this.modality, this.vendor),
                    new DistanceResultMappingLambda(provider, list, partNumber, groupID, this.modality, this.vendor),
                    new SearchResultPublisherLambda(provider, partNumber, groupID, this.modality, this.vendor));
            // Maps the part pipeline's result through GroupIdTagger with this group's id.
            GroupIdTagger tagger = new GroupIdTagger(groupID);
            Objects.requireNonNull(tagger, "mapper is null");
            single = new SingleMap<>(partSingle, tagger);
            Function assemblyHook = values.valueOf._init_$lambda$3;
            if (assemblyHook != null) {
                single = (Single) values.valueOf.values(assemblyHook, single);
            }
            NullChecks.valueOf(single, "");
        } else if (groupKey.partNumber == -1) {
            // The group-wide branch uses no part number or group id.
            MatchingDependencies provider = this.dependencies.guidMappingRepository;
            if (list == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("similaritySearchResults")), NullChecks.class.getName());
            }
            if (this.modality == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("modality")), NullChecks.class.getName());
            }
            if (this.vendor == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("vendor")), NullChecks.class.getName());
            }
            Single globalSingle = SearchSingleBuilder.buildSingle(
                    new LocalGuidLookupTask(provider, list, this.modality, this.vendor),
                    new RemoteSearchResultAction(provider, list, this.modality, this.vendor),
                    new ModalityResultPublisher(provider, this.modality, this.vendor));
            GlobalResultMapper globalMapper = GlobalResultMapper.INSTANCE;
            Objects.requireNonNull(globalMapper, "mapper is null");
            // Without a hook, the plain SingleMap is used as the branch result.
            SingleMap mappedGlobal = new SingleMap<>(globalSingle, globalMapper);
            Function assemblyHook = values.valueOf._init_$lambda$3;
            if (assemblyHook != null) {
                single = (Single) values.valueOf.values(assemblyHook, mappedGlobal);
            } else {
                single = mappedGlobal;
            }
            NullChecks.valueOf(single, "");
        } else {
            // The error carries the offending part number. Because errors skip map stages,
            // GuidMappingFunction below never runs for this Single.
            single = Single.error(new DeduplicationException.IncorrectIndexFile(groupKey.partNumber));
        }
        // This final mapping applies to the result of whichever branch was taken.
        GuidMappingFunction function = new GuidMappingFunction(this.dependencies, list, this.modality, this.vendor);
        Objects.requireNonNull(function, "mapper is null");
        Single remoteVersion = new SingleMap<>(single, function);
        Function defaultClock = values.valueOf._init_$lambda$3;
        // Same hook as above, applied to the outermost Single that is returned.
        return defaultClock != null ? (Single) values.valueOf.values(defaultClock, remoteVersion) : remoteVersion;
    }
}
