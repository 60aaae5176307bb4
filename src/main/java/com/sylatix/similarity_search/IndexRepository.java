/*
 * Assembles a reactive pipeline that searches local similarity indexes for a new hash. The three
 * collaborators are set once in the constructor. fetchSimilarHashes uses the file repository
 * twice: once for createClock, and once for a Single built from three actions that share the same
 * modality and vendor. ConfigMetadataPairer zips both Singles into a pair. A LocalIndexFileMapper,
 * which also holds this repository, topK and the hash, turns that pair into the returned
 * Completable.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.core.Completable;
import o.values;
import o.zzfr;

public final class IndexRepository {
    public final SearchResultMarker annoyIndex;
    public final SearchMarker fasterCardIndex;
    public final TimedSearchFactory fileRepository;

    public IndexRepository(SearchResultMarker searchResultMarker, SearchMarker searchMarker, TimedSearchFactory timedSearchFactory) {
        // Each missing dependency is passed by name to zzfr.RemoteActionCompatParcelizer before
        // the fields are assigned.
        if (searchResultMarker == null) {
            zzfr.RemoteActionCompatParcelizer("annoy");
        }
        if (searchMarker == null) {
            zzfr.RemoteActionCompatParcelizer("fasterCard");
        }
        if (timedSearchFactory == null) {
            zzfr.RemoteActionCompatParcelizer("fileDataRepository");
        }
        this.annoyIndex = searchResultMarker;
        this.fasterCardIndex = searchMarker;
        this.fileRepository = timedSearchFactory;
    }

    public final Completable fetchSimilarHashes(Modality modality, Vendor vendor, int topK, byte[] newHash) {
        if (modality == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("modality")), zzfr.class.getName());
        } else if (vendor == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("vendor")), zzfr.class.getName());
        } else if (newHash == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("newHash")), zzfr.class.getName());
        } else {
            Single timedSearch = this.fileRepository.createClock(modality, vendor);
            TimedSearchFactory timedSearchFactory = this.fileRepository;
            if (modality == null) {
                throw zzfr.values(new NullPointerException(zzfr.HWType("modality")), zzfr.class.getName());
            } else if (vendor == null) {
                throw zzfr.values(new NullPointerException(zzfr.HWType("vendor")), zzfr.class.getName());
            } else {
                // Single.zip emits only after both sources succeed; if either fails, the zipped
                // Single fails with that error and the mapper never runs.
                Single zipWith = Single.zip(timedSearch,
                        SearchSingleBuilder.buildSingle(new LocalIndexMetadataSupplier(timedSearchFactory, modality, vendor),
                                new IndexLookupAction(timedSearchFactory, modality, vendor),
                                new MetadataResponseAction(timedSearchFactory)),
                        ConfigMetadataPairer.INSTANCE);
                LocalIndexFileMapper hashGenerator = new LocalIndexFileMapper(this, topK, newHash, modality, vendor);
                Objects.requireNonNull(hashGenerator, "mapper is null");
                // The Completable completes when the one returned by the mapper completes, and an
                // error from the zip or the mapper ends it with that error.
                Completable onAssembly = new SingleFlatMapCompletable<>(zipWith, hashGenerator);
                // When a hook function is installed, the Completable is passed with it to
                // values.valueOf.values, and the returned object replaces it.
                Function hook = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
                if (hook != null) {
                    onAssembly = (Completable) values.valueOf.values(hook, onAssembly);
                }
                zzfr.valueOf(onAssembly, "");
                return onAssembly;
            }
        }
    }
}
