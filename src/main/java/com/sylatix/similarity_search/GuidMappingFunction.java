/*
 * RxJava function that turns a list of GuidMetadata into GuidToDistance entries, pairing each
 * entry with the GroupedPart of equal id from the list captured at construction. The two lists
 * must be the same size, and every metadata id must find a part; otherwise a
 * DeduplicationException carrying the modality and vendor is thrown. Output follows the order of
 * the incoming metadata list, taking guid and indexSource from the metadata and distance from the
 * matched part.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.exception.DeduplicationException;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import shared.Preconditions;

public final class GuidMappingFunction implements Function {
    /**
     * Holds the GroupedPart items that each incoming metadata entry is matched against by id.
     */
    public final List guids;
    public final Modality modality;
    public final ResultGrouper source;
    public final Vendor vendor;

    public GuidMappingFunction(ResultGrouper resultGrouper, List list, Modality modality, Vendor vendor) {
        this.source = resultGrouper;
        this.guids = list;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override
    public final Object apply(Object obj) {
        List guidList = (List) obj;
        if (guidList == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("guidList")), Preconditions.class.getName());
        }
        List guids = this.guids;
        Modality modality = this.modality;
        Vendor vendor = this.vendor;
        // Sizes are compared before any matching, so 3 parts against 2 entries fails here; equal
        // sizes alone do not prove that each id has a part.
        if (guidList.size() != guids.size()) {
            throw new DeduplicationException.IncorrectMappingSizeResult(guids.size(), guidList.size(), modality, vendor);
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(guidList, 10));
        Iterator it = guidList.iterator();
        while (it.hasNext()) {
            GuidMetadata guidMetadata = (GuidMetadata) it.next();
            // Find the search part whose id matches this metadata entry.
            Iterator partIterator = guids.iterator();
            Object matchedPart;
            // This is a linear scan, so the cost is entries times parts; where ids repeat, the
            // first part in list order wins.
            while (true) {
                if (!partIterator.hasNext()) {
                    matchedPart = null;
                    break;
                }
                Object candidate = partIterator.next();
                GroupedPart groupedPart = (GroupedPart) candidate;
                if (groupedPart.getId() == guidMetadata.id) {
                    matchedPart = candidate;
                    break;
                }
            }
            GroupedPart matched = (GroupedPart) matchedPart;
            if (matched == null) {
                throw new DeduplicationException.IncorrectGuidMappingResult(modality, vendor, guidMetadata.id);
            }
            arrayList.add(new GuidToDistance(guidMetadata.guid, matched.getDistance(), guidMetadata.indexSource));
        }
        return arrayList;
    }
}
