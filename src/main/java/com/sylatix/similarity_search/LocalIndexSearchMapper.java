/*
 * Maps each emitted pair of ConfigData and LocalIndexFileMetadata to the result of invalidateIds
 * on the repository's fasterCardIndex. The item ids, modality and vendor are fixed when the mapper
 * is constructed. The config supplies only its output length.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;
import o.Preconditions;

public final class LocalIndexSearchMapper implements Function {
    public final IndexRepository searcher;
    /**
     * Kept by reference, so changes the caller makes to the array later show up in later apply
     * calls.
     */
    public final int[] itemIds;
    public final Modality modality;
    public final Vendor vendor;

    @Override
    public final Object apply(final Object o) {
        final Pair pair = (Pair) o;
        if (pair == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("<name for destructuring parameter 0>")), Preconditions.class.getName());
        }
        // component1 must be the ConfigData and component2 the metadata, the order produced by
        // ConfigMetadataPairer and ConfigMetadataTupler.
        final ConfigData configData = (ConfigData) pair.component1();
        final LocalIndexFileMetadata localIndexFileMetadata = (LocalIndexFileMetadata) pair.component2();

        // The index is read from the repository on each apply, not captured at construction.
        final SearchMarker index = this.searcher.fasterCardIndex;
        // The index is cast to LocalIndexOperations, so a SearchMarker of any other type makes
        // this apply throw ClassCastException.
        return ((LocalIndexOperations) index).invalidateIds(this.itemIds, configData.getOutputLength(), localIndexFileMetadata, this.modality, this.vendor);
    }

    public LocalIndexSearchMapper(final IndexRepository searcher, final int[] itemIds, final Modality modality, final Vendor vendor) {
        this.searcher = searcher;
        this.itemIds = itemIds;
        this.modality = modality;
        this.vendor = vendor;
    }
}
