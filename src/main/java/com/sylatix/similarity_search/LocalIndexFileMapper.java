/*
 * An RxJava function that takes a pair of ConfigData and LocalIndexFileMetadata and appends a
 * fingerprint hash to a local index through the repository's fasterCardIndex, returning what
 * appendHash returns. The index id, fingerprint bytes, modality and vendor are fixed at
 * construction and reused for every pair it maps.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;
import o.Preconditions;

public final class LocalIndexFileMapper implements Function {
    public final byte[] fingerprint;
    public final int indexId;
    public final Modality modality;
    public final IndexRepository repository;
    public final Vendor vendor;

    public LocalIndexFileMapper(IndexRepository iIndexRepository, int i, byte[] bArr, Modality modality, Vendor vendor) {
        this.repository = iIndexRepository;
        this.indexId = i;
        this.fingerprint = bArr;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        if (pair == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("<name for destructuring parameter 0>")), Preconditions.class.getName());
        }
        ConfigData configData = (ConfigData) pair.component1();
        LocalIndexFileMetadata localIndexFileMetadata = (LocalIndexFileMetadata) pair.component2();
        // The config supplies only its output length; the metadata, index id, fingerprint,
        // modality and vendor are passed through unchanged.
        return ((LocalIndexOperations) repository.fasterCardIndex).appendHash(this.indexId, this.fingerprint, configData.getOutputLength(), localIndexFileMetadata, this.modality, this.vendor);
    }
}
