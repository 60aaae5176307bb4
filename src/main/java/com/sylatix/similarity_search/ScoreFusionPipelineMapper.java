/*
 * Builds the reactive one-to-one comparison of a scanned BioData against a card BioData once a
 * ConfigData arrives. apply decodes a SearchConfig from the config's auxiliary token and pairs
 * every scanned model with each card model of equal modality and vendor. For each pair it chains
 * the repository's createClock Single into a BiometricComparisonFunction. The per-pair Singles run
 * one after another, their results are collected into a list and mapped by a
 * ScoreFusionComparator. Success and error consumers then record the outcome before any error is
 * swapped for MismatchMapper's result.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.BiometricModel;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableToListSingle;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import io.reactivex.rxjava3.core.Flowable;
import o.values;
import o.zzfr;

public final class ScoreFusionPipelineMapper implements Function {
   public final SimilaritySearchService manager;
   public final BioData scannedBioData;
   public final BioData cardBioData;
   public final HashMap modelCache;
   /**
    * Only forwarded to SearchResultConsumer and OneToOneErrorRecorder along with the two BioData
    * values and the model cache.
    */
   public final long startTime;

   public ScoreFusionPipelineMapper(long startTime, SimilaritySearchService manager, BioData scannedBioData, BioData cardBioData, HashMap modelCache) {
      this.manager = manager;
      this.scannedBioData = scannedBioData;
      this.cardBioData = cardBioData;
      this.modelCache = modelCache;
      this.startTime = startTime;
   }

   @Override
   public final Object apply(Object input) {
      ConfigData config = (ConfigData) input;
      if (config == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("config")), zzfr.class.getName());
      }
      SimilarityMarker algorithmManager = this.manager.deduplicationAlgorithmManager;
      String auxiliaryToken = config.getAuxiliaryToken();
      // The decoded SearchConfig is used only at the end, by the ScoreFusionComparator that maps
      // the collected per-pair results.
      SearchConfig algorithm = ((DeduplicationConfigDecoder) algorithmManager).decodeConfig(auxiliaryToken);
      BioData scanned = this.scannedBioData;
      BioData card = this.cardBioData;
      if (scanned == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("scannedBioData")), zzfr.class.getName());
      }
      if (card == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("cardBioData")), zzfr.class.getName());
      }
      // Pairs every scanned model with each card model of the same modality and vendor
      ArrayList pairs = new ArrayList<>();
      Iterable scannedModels = scanned.getBiometricModelList();
      Iterable cardModels = card.getBiometricModelList();
      for (BiometricModel scannedModel : (Iterable<BiometricModel>) scannedModels) {
         for (BiometricModel cardModel : (Iterable<BiometricModel>) cardModels) {
            // Null models are checked only inside the inner loop, so a null scanned model goes
            // unnoticed when the card has no models.
            if (scannedModel == null) {
               throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
            }
            if (cardModel == null) {
               throw zzfr.values(new NullPointerException(zzfr.HWType("biometricModel")), zzfr.class.getName());
            }
            Modality scannedModality = scannedModel.getModality();
            Modality cardModality = cardModel.getModality();
            boolean vendorsMatch = true;
            // Modality and vendor are each compared with null counting as equal to null. Example:
            // scanned models face/A and finger/B against card models face/A and face/C give the
            // single pair (face/A, face/A); duplicate card models would give one pair each.
            if (scannedModality == null ? cardModality == null : scannedModality.equals(cardModality)) {
               Vendor scannedVendor = scannedModel.getVendor();
               Vendor cardVendor = cardModel.getVendor();
               if (scannedVendor == null) {
                  if (cardVendor != null) {
                     vendorsMatch = false;
                  }
               } else {
                  vendorsMatch = scannedVendor.equals(cardVendor);
               }
               if (vendorsMatch) {
                  pairs.add(TuplesKt.to(scannedModel, cardModel));
               }
            }
         }
      }

      SimilaritySearchService service = this.manager;
      HashMap cache = this.modelCache;
      // collectionSizeOrDefault returns the size of the pairs list, so the list of computations is
      // sized to match it.
      AbstractCollection computations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
      for (Pair pair : (ArrayList<Pair>) pairs) {
         BiometricModel scannedModel = (BiometricModel) pair.component1();
         BiometricModel cardModel = (BiometricModel) pair.component2();
         // The lookup is keyed by the scanned model's modality and vendor, which equal the card
         // model's by the pairing rule above.
         Single indexSources = service.fileDataRepository.createClock(scannedModel.getModality(), scannedModel.getVendor());
         BiometricComparisonFunction comparison = new BiometricComparisonFunction(service, scannedModel, cardModel, cache);
         Objects.requireNonNull(comparison, "mapper is null");
         Single computation = new SingleFlatMap<>(indexSources, comparison);
         // When this hook field is set, the Single is passed through values.valueOf.values with it
         // and replaced by the result; the same pattern repeats after each operator below.
         Function hook = values.valueOf._init_$lambda$3;
         if (hook != null) {
            computation = (Single) values.valueOf.values(hook, computation);
         }
         zzfr.valueOf(computation, "");
         computations.add(computation);
      }

      // Concat subscribes to each computation only after the previous one succeeds, so the
      // collected list keeps the order of pairs. With no pairs the list is empty, and one failing
      // computation fails the whole list.
      Flowable sources = Single.concat(computations);
      Single zipped = new FlowableToListSingle<>(sources);
      Function zipHook = values.valueOf._init_$lambda$3;
      Single zippedResult = zipHook != null ? (Single) values.valueOf.values(zipHook, zipped) : zipped;
      ScoreFusionComparator resultMapper = new ScoreFusionComparator(algorithm);
      Objects.requireNonNull(resultMapper, "mapper is null");
      Single mapped = new SingleMap<>(zippedResult, resultMapper);
      Function mapHook = values.valueOf._init_$lambda$3;
      Single mappedResult = mapHook != null ? (Single) values.valueOf.values(mapHook, mapped) : mapped;
      SimilaritySearchService successService = this.manager;
      SearchResultConsumer onSuccess = new SearchResultConsumer(startTime, successService, this.scannedBioData, this.cardBioData, modelCache);
      Objects.requireNonNull(onSuccess, "onSuccess is null");
      // The success consumer is attached before the error consumer, so an exception thrown from
      // SearchResultConsumer also reaches OneToOneErrorRecorder.
      Single withSuccess = new SingleDoOnSuccess(mappedResult, onSuccess);
      Function successHook = values.valueOf._init_$lambda$3;
      Single withSuccessResult = successHook != null ? (Single) values.valueOf.values(successHook, withSuccess) : withSuccess;
      SimilaritySearchService errorService = this.manager;
      OneToOneErrorRecorder onError = new OneToOneErrorRecorder(startTime, errorService, this.scannedBioData, this.cardBioData, modelCache);
      Objects.requireNonNull(onError, "onError is null");
      Single withError = new SingleDoOnError<>(withSuccessResult, onError);
      Function errorHook = values.valueOf._init_$lambda$3;
      Single withErrorResult = errorHook != null ? (Single) values.valueOf.values(errorHook, withError) : withError;
      // Any error ends in the fallback result instead of failing the pipeline
      MismatchMapper fallbackSupplier = MismatchMapper.INSTANCE;
      Objects.requireNonNull(fallbackSupplier, "fallbackSupplier is null");
      // Resume is applied last; placed before the error consumer it would hide every error from
      // OneToOneErrorRecorder.
      Single withFallback = new SingleResumeNext<>(withErrorResult, fallbackSupplier);
      Function fallbackHook = values.valueOf._init_$lambda$3;
      return fallbackHook != null ? (Single) values.valueOf.values(fallbackHook, withFallback) : withFallback;
   }
}
