/*
 * Runs the score-fusion biometric operations behind RxSimilaritySearchManager: inserting models
 * into the local index, invalidating local index entries, one-to-many deduplication and one-to-one
 * comparison. Each method checks its arguments eagerly and then assembles a lazy Rx chain, so the
 * repository or search service does the work only when the chain is subscribed. The two search
 * methods put a validation Completable in front of the search Single, so invalid input reaches the
 * caller as a BioDataValidationException through the stream rather than as a thrown exception.
 * Only one-to-many deduplication attaches a ResourceReleaser on subscribe and a
 * SearchDebugConsumer on success.
 */
package com.sylatix.similarity_search;

import com.sylatix.core.extensions.ReactiveExtKt;
import com.sylatix.similarity_search.data.exception.DeduplicationException;
import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.BiometricModel;
import com.sylatix.utils_data.MetricContext;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.UserDataIdHolder;
import com.sylatix.utils_data.Vendor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.core.Completable;
import o.values;

/**
 * The three collaborators are fixed at construction. The search methods cast scoreFusionManager to
 * SimilaritySearchService, so it must be that concrete type at run time or they throw
 * ClassCastException.
 */
public final class ScoreFusionSearchManager implements RxSimilaritySearchManager {
    public final SearchableMarker scoreFusionManager;
    public final IndexRepository similaritySearchRepository;
    public final TimeCollector timeCollector;

    public ScoreFusionSearchManager(SearchableMarker scoreFusionManager, IndexRepository similaritySearchRepository, TimeCollector timeCollector) {
        if (scoreFusionManager == null) {
            NullChecks.RemoteActionCompatParcelizer("scoreFusionManager");
        }
        if (similaritySearchRepository == null) {
            NullChecks.RemoteActionCompatParcelizer("similaritySearchRepository");
        }
        if (timeCollector == null) {
            NullChecks.RemoteActionCompatParcelizer("timeCollector");
        }
        this.scoreFusionManager = scoreFusionManager;
        this.similaritySearchRepository = similaritySearchRepository;
        this.timeCollector = timeCollector;
    }

    /**
     * Returns one Completable that merges one write per biometric model, each keyed by the id that
     * idHolder lists for that model's modality. Because merge subscribes to all sources together,
     * the writes run concurrently and the first error fails the whole result. An empty model set
     * gives a Completable that completes at once.
     */
    @Override
    public final Completable insertBioDataToLocalIndex(BioData bioData, UserDataIdHolder idHolder) {
        Completable just;
        if (bioData == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("bioData")), NullChecks.class.getName());
        }
        if (idHolder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("idHolder")), NullChecks.class.getName());
        }
        java.util.Set<BiometricModel> biometricModelList = bioData.getBiometricModelList();
        // The capacity is the model set's size, since exactly one Completable is added per model.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(biometricModelList, 10));
        for (BiometricModel biometricModel : biometricModelList) {
            // Ids are looked up by modality only, so two models with the same modality but
            // different vendors get the same id.
            Long id = idHolder.getIdList().get(biometricModel.getModality());
            Completable fetchSimilarHashes = null;
            if (id != null) {
                // The Long id is narrowed to int, so only its low 32 bits reach the repository.
                fetchSimilarHashes = this.similaritySearchRepository.fetchSimilarHashes(biometricModel.getModality(), biometricModel.getVendor(), (int) id.longValue(), biometricModel.getHash());
            }
            if (fetchSimilarHashes == null) {
                // A modality with no id becomes a failing Completable rather than a thrown
                // exception, so the error is reported on subscription and, through merge, fails
                // the whole insert.
                just = Completable.error(new IllegalStateException("Id for " + biometricModel.getModality() + " not found"));
                NullChecks.valueOf(just, "");
            } else {
                just = fetchSimilarHashes;
            }
            arrayList.add(just);
        }
        Completable merge = Completable.merge(arrayList);
        NullChecks.valueOf(merge, "");
        return merge;
    }

    /**
     * Builds a lazy Single over the index chosen by modality and vendor for the given local ids.
     * Nothing reaches the repository until subscription. The ids are copied into an int array when
     * this method is called, so later changes to the list are not seen.
     */
    @Override
    public final Single invalidateLocalIndexEntries(Vendor vendor, List ids, Modality modality) {
        if (vendor == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("vendor")), NullChecks.class.getName());
        }
        if (ids == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("ids")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("modality")), NullChecks.class.getName());
        }
        IndexRepository indexRepository = this.similaritySearchRepository;
        int[] intArray = CollectionsKt.toIntArray(ids);
        if (modality == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("vendor")), NullChecks.class.getName());
        }
        if (intArray == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("localIds")), NullChecks.class.getName());
        }
        Single invalidateSingle = indexRepository.fileRepository.createClock(modality, vendor);
        TimedSearchFactory timedSearchFactory = indexRepository.fileRepository;
        if (modality == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("vendor")), NullChecks.class.getName());
        }
        // Zip waits for both Singles and combines their values with ConfigMetadataTupler. If
        // either one fails, the zipped Single fails and the mapper never runs.
        Single zipped = Single.zip(invalidateSingle, SearchSingleBuilder.buildSingle(new LocalIndexMetadataSupplier(timedSearchFactory, modality, vendor), new IndexLookupAction(timedSearchFactory, modality, vendor), new MetadataResponseAction(timedSearchFactory)), ConfigMetadataTupler.INSTANCE);
        // The mapper receives the combined value and returns the Single whose result this method
        // emits, using the repository, ids, modality and vendor captured here.
        LocalIndexSearchMapper mapper = new LocalIndexSearchMapper(indexRepository, intArray, modality, vendor);
        Objects.requireNonNull(mapper, "mapper is null");
        Single map = new SingleFlatMap<>(zipped, mapper);
        // apply the global assembly hook, if one is set
        Function clock = values.valueOf._init_$lambda$3;
        if (clock != null) {
            map = (Single) values.valueOf.values(clock, map);
        }
        NullChecks.valueOf(map, "");
        return map;
    }

    /**
     * Searches for matches to bioData and emits the fused query result. On subscription the order
     * is: ResourceReleaser runs first, then the validation Completable, then the index Single and
     * SearchPipelineFunction. SearchDebugConsumer sees only a successful result.
     */
    @Override
    public final Single oneToManyScoreFusionDeduplication(BioData bioData, MetricContext metricContext) {
        if (bioData == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("bioData")), NullChecks.class.getName());
        }
        if (metricContext == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("metricContext")), NullChecks.class.getName());
        }
        // An empty model set is the only validation failure on this path. The error is wrapped in
        // a Completable so that it is emitted through the stream, not thrown.
        boolean empty = bioData.getBiometricModelList().isEmpty();
        Completable validation = null;
        String errorMessage;
        if (empty) {
            errorMessage = "Bio data biometric model set can't be empty";
        } else {
            errorMessage = null;
        }
        if (errorMessage != null) {
            validation = Completable.error(new DeduplicationException.BioDataValidationException(errorMessage));
        }
        if (validation == null) {
            validation = Completable.complete();
            NullChecks.valueOf(validation, "");
        }
        SimilaritySearchService manager = (SimilaritySearchService) this.scoreFusionManager;
        if (bioData == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("bioData")), NullChecks.class.getName());
        }
        if (metricContext == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("metricContext")), NullChecks.class.getName());
        }
        // The start time is taken when this method is called, not at subscription, and it is
        // handed to the mapper as it is.
        long currentTimeMillis = System.currentTimeMillis();
        // A new map is created per call and given to the mapper, so separate searches never share
        // it.
        HashMap map = new HashMap<>();
        // The index is chosen by the first model's modality and vendor. With no models there is
        // no index, and the validation error ends the stream before the search is subscribed.
        Single indexSingle = empty ? null : manager.fileDataRepository.createClock(CollectionsKt.first(bioData.getBiometricModelList()).getModality(),
                CollectionsKt.first(bioData.getBiometricModelList()).getVendor());
        SearchPipelineFunction mapper = new SearchPipelineFunction(currentTimeMillis, manager, bioData, metricContext, map);
        Objects.requireNonNull(mapper, "mapper is null");
        Single oneToManyDeduplication = new SingleFlatMap<>(indexSingle, mapper);
        // apply the global assembly hook, if one is set
        Function clock = values.valueOf._init_$lambda$3;
        if (clock != null) {
            oneToManyDeduplication = (Single) values.valueOf.values(clock, oneToManyDeduplication);
        }
        NullChecks.valueOf(oneToManyDeduplication, "");
        Single flatMap = Single.wrap(ReactiveExtKt.flatMap(validation, oneToManyDeduplication));
        ResourceReleaser subscribeConsumer = new ResourceReleaser(this);
        Objects.requireNonNull(subscribeConsumer, "onSubscribe is null");
        // doOnSubscribe wraps the whole chain, validation included, so the ResourceReleaser runs
        // even when validation then fails.
        Single subscribed = new SingleDoOnSubscribe<>(flatMap, subscribeConsumer);
        Function clock1 = values.valueOf._init_$lambda$3;
        Single searchSingle = clock1 != null ? (Single) values.valueOf.values(clock1, subscribed) : subscribed;
        SearchDebugConsumer debugConsumer = new SearchDebugConsumer(this, bioData);
        Objects.requireNonNull(debugConsumer, "onSuccess is null");
        // doOnSuccess is the outermost step, so the debug report is built only for a successful
        // search and never for validation or search errors. If the consumer throws, the success
        // turns into an error for the subscriber.
        Single result = new SingleDoOnSuccess(searchSingle, debugConsumer);
        Function clock2 = values.valueOf._init_$lambda$3;
        if (clock2 != null) {
            result = (Single) values.valueOf.values(clock2, result);
        }
        NullChecks.valueOf(result, "");
        return result;
    }

    /**
     * Compares the scanned bioData with the card data in bioDataToCompare and emits the fused
     * result. Validation checks three things in order: the scanned set is not empty, the card set
     * is not empty, and at least one pair of models shares both modality and vendor. Unlike the
     * one-to-many path, no subscribe or success callbacks are attached.
     */
    @Override
    public final Single oneToOneScoreFusionComparison(BioData bioData, BioData bioDataToCompare) {
        if (bioData == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("bioData")), NullChecks.class.getName());
        }
        if (bioDataToCompare == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("bioDataToCompare")), NullChecks.class.getName());
        }
        boolean empty = bioData.getBiometricModelList().isEmpty();
        Completable validation = null;
        String errorMessage;
        if (empty) {
            errorMessage = "Scanned bio data biometric model set can't be empty";
        } else if (bioDataToCompare.getBiometricModelList().isEmpty()) {
            errorMessage = "Card bio data biometric model set can't be empty";
        } else {
            if (bioData == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("scannedBioData")), NullChecks.class.getName());
            }
            if (bioDataToCompare == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.HWType("cardBioData")), NullChecks.class.getName());
            }
            // look for any pair of models with the same modality and vendor
            Iterator<BiometricModel> it = bioData.getBiometricModelList().iterator();
            // For example, scanned {(M1, V1)} and card {(M2, V1), (M1, V2)} share a modality and a
            // vendor, but never in the same pair, so matchFound stays false. The break leaves only
            // the inner loop; the outer loop keeps going, but nothing sets matchFound back to
            // false.
            boolean matchFound = false;
            while (it.hasNext()) {
                BiometricModel biometricModel = it.next();
                for (BiometricModel biometricModel2 : bioDataToCompare.getBiometricModelList()) {
                    if (biometricModel == null) {
                        throw NullChecks.values(new NullPointerException(NullChecks.HWType("<this>")), NullChecks.class.getName());
                    }
                    if (biometricModel2 == null) {
                        throw NullChecks.values(new NullPointerException(NullChecks.HWType("biometricModel")), NullChecks.class.getName());
                    }
                    Modality modality = biometricModel.getModality();
                    Modality modality2 = biometricModel2.getModality();
                    // The equality check is null-safe, so two null modalities count as equal.
                    // Vendors are compared the same way below.
                    if (modality == null ? modality2 == null : modality.equals(modality2)) {
                        Vendor vendor = biometricModel.getVendor();
                        Vendor vendor2 = biometricModel2.getVendor();
                        if (vendor == null ? vendor2 == null : vendor.equals(vendor2)) {
                            matchFound = true;
                            break;
                        }
                    }
                }
            }
            if (!matchFound) {
                errorMessage = "Scanned bio data and card bio data must contain at least one biometric model with the same vendor and modality";
            } else {
                errorMessage = null;
            }
        }
        if (errorMessage != null) {
            validation = Completable.error(new DeduplicationException.BioDataValidationException(errorMessage));
        }
        if (validation == null) {
            validation = Completable.complete();
            NullChecks.valueOf(validation, "");
        }
        SimilaritySearchService manager = (SimilaritySearchService) this.scoreFusionManager;
        if (bioData == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("scannedBioData")), NullChecks.class.getName());
        }
        if (bioDataToCompare == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("cardBioData")), NullChecks.class.getName());
        }
        // As in the one-to-many path, the start time is read at call time and a new map is created
        // per call for the mapper.
        long currentTimeMillis = System.currentTimeMillis();
        HashMap map = new HashMap<>();
        // The index comes from the first scanned model, not from the matching pair found above.
        // With no scanned models there is no index, and the validation error ends the stream.
        Single indexSingle = empty ? null : manager.fileDataRepository.createClock(CollectionsKt.first(bioData.getBiometricModelList()).getModality(),
                CollectionsKt.first(bioData.getBiometricModelList()).getVendor());
        ScoreFusionPipelineMapper mapper = new ScoreFusionPipelineMapper(currentTimeMillis, manager, bioData, bioDataToCompare, map);
        Objects.requireNonNull(mapper, "mapper is null");
        Single oneToOneComparison = new SingleFlatMap<>(indexSingle, mapper);
        // apply the global assembly hook, if one is set
        Function clock = values.valueOf._init_$lambda$3;
        if (clock != null) {
            oneToOneComparison = (Single) values.valueOf.values(clock, oneToOneComparison);
        }
        NullChecks.valueOf(oneToOneComparison, "");
        // The returned Single either fails with the validation error before the index Single is
        // subscribed, or emits whatever the comparison chain emits.
        return Single.wrap(ReactiveExtKt.flatMap(validation, oneToOneComparison));
    }
}
