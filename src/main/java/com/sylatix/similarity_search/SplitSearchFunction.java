/*
 * Chooses how to run an Annoy similarity search over remote index files. The index, query vector,
 * topK, files, threshold and config are kept from construction. apply checks the size of the array
 * it receives. For a small array it runs one searchAsync and trims the results with
 * TopNPerGroupMapper. Otherwise it splits the stored files into three contiguous slices, searches
 * each one separately and merges the results with ResultMerger.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata;
import com.sylatix.similarity_search.search.annoy.AnnoyImpl;

import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.values;
import o.zzfr;

public final class SplitSearchFunction implements Function {
    public final AnnoyImpl index;
    public final byte[] vector;
    public final int topK;
    public final RemoteIndexFileMetadata[] files;
    public final float threshold;
    public final SearchConfig params;

    public SplitSearchFunction(AnnoyImpl annoyImpl, SearchConfig searchConfig, byte[] vector, int topK, RemoteIndexFileMetadata[] files, float threshold) {
        this.index = annoyImpl;
        this.vector = vector;
        this.topK = topK;
        this.files = files;
        this.threshold = threshold;
        this.params = searchConfig;
    }

    @Override
    public final Object apply(Object obj) {
        Single result;
        // Five or fewer entries in the received array take the single-search path.
        if (((RemoteIndexFileMetadata[]) obj).length < 6) {
            Single searchResult = this.index.searchAsync(this.vector, this.topK, this.files, this.threshold, this.params);
            TopNPerGroupMapper listConsumer = new TopNPerGroupMapper(this.params);
            Objects.requireNonNull(listConsumer, "mapper is null");
            result = new SingleMap<>(searchResult, listConsumer);
            // If a hook function is installed, the mapped Single is replaced by what
            // values.valueOf.values returns for it, and that result is then checked for null.
            Function hook = values.valueOf._init_$lambda$3;
            if (hook != null) {
                result = (Single) values.valueOf.values(hook, result);
            }
            if (result == null) {
                throw zzfr.values(new NullPointerException(), zzfr.class.getName());
            }
        } else {
            // Larger file sets are searched in three parts whose results are merged.
            AnnoyImpl annoyImpl = this.index;
            byte[] vector = this.vector;
            int topK = this.topK;
            RemoteIndexFileMetadata[] files = this.files;
            float threshold = this.threshold;
            SearchConfig params = this.params;
            int length = files.length;
            // partSize is the ceiling of length / 3. With 7 files it is 2 + 1 = 3 and secondEnd is
            // 6, giving slices 0..2, 3..5 and 6..6; with 6 files the slices are 0..1, 2..3 and
            // 4..5.
            int partSize = length / 3 + (length % 3 != 0 ? 1 : 0);
            int secondEnd = partSize << 1;
            IntRange firstRange;
            // This guard follows Kotlin's until, which gives an empty range only for an end of
            // Integer.MIN_VALUE; the non-negative sizes here always take the explicit range.
            if (partSize <= Integer.MIN_VALUE) {
                IntRange.Companion companion = IntRange.Companion;
                firstRange = companion.getEMPTY();
            } else {
                firstRange = new IntRange(0, partSize - 1);
            }
            // sliceArray copies the elements at the range's indices, both ends inclusive, into a
            // new array.
            Single firstSearch = annoyImpl.searchAsync(vector, topK, ArraysKt.sliceArray(files, firstRange), threshold, params);
            IntRange secondRange;
            if (secondEnd <= Integer.MIN_VALUE) {
                IntRange.Companion companion = IntRange.Companion;
                secondRange = companion.getEMPTY();
            } else {
                secondRange = new IntRange(partSize, secondEnd - 1);
            }
            Single secondSearch = annoyImpl.searchAsync(vector, topK, ArraysKt.sliceArray(files, secondRange), threshold, params);
            IntRange thirdRange;
            if (length <= Integer.MIN_VALUE) {
                IntRange.Companion companion = IntRange.Companion;
                thirdRange = companion.getEMPTY();
            } else {
                thirdRange = new IntRange(secondEnd, length - 1);
            }
            // The zipped Single emits once all three searches succeed; any single failure fails
            // the whole result.
            result = Single.zip(firstSearch, secondSearch,
                    annoyImpl.searchAsync(vector, topK, ArraysKt.sliceArray(files, thirdRange), threshold, params),
                    new ResultMerger(params));
            zzfr.valueOf(result, "");
        }
        return result;
    }
}
