/*
 * Turns a pair of remote and local index metadata into one combined search result for a single
 * biometric model. apply starts an Annoy search over the remote metadata and a search of the local
 * index. Both use the model's hash, the config's output length and threshold, and the shared
 * SearchConfig. When the local index file is large, the local search is split into four part
 * searches merged by a SortedMergeCombiner. The Annoy and local Singles are then zipped with
 * ListConcatCombiner.INSTANCE.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata;
import com.sylatix.similarity_search.search.annoy.AnnoyImpl;
import com.sylatix.utils_data.BiometricModel;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlin.Pair;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class AnnoySearchMapper implements Function {
   /**
    * Supplies both indexes; annoyIndex must be an AnnoyImpl and fasterCardIndex a
    * LocalIndexOperations, or the casts in apply throw ClassCastException.
    */
   public final IndexRepository factory;
   public final BiometricModel biometricModel;
   public final ConfigData config;
   public final SearchConfig algorithm;

   public AnnoySearchMapper(IndexRepository factory, BiometricModel biometricModel, ConfigData config, SearchConfig algorithm) {
      this.factory = factory;
      this.biometricModel = biometricModel;
      this.config = config;
      this.algorithm = algorithm;
   }

   @Override
   public final Object apply(Object input) {
      // The pair's first component must be a RemoteIndexFileMetadata array and the second a
      // LocalIndexFileMetadata; other types fail the casts below.
      Pair pair = (Pair) input;
      if (pair == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("<name for destructuring parameter 0>")),
               zzfr.class.getName());
      }
      RemoteIndexFileMetadata[] annoyIndexMetadataList = (RemoteIndexFileMetadata[]) pair.component1();
      LocalIndexFileMetadata localIndexFileMetadata = (LocalIndexFileMetadata) pair.component2();
      SearchResultMarker annoyIndex = this.factory.annoyIndex;
      byte[] hash = this.biometricModel.getHash();
      int outputLength = this.config.getOutputLength();
      float threshold = this.config.getThreshold();
      SearchConfig annoyAlgorithm = this.algorithm;
      Single annoyResult = ((AnnoyImpl) annoyIndex).searchMapped(hash, outputLength, annoyIndexMetadataList, threshold, annoyAlgorithm);
      SearchMarker fasterCardIndex = this.factory.fasterCardIndex;
      byte[] localHash = this.biometricModel.getHash();
      int localOutputLength = this.config.getOutputLength();
      float localThreshold = this.config.getThreshold();
      Modality modality = this.biometricModel.getModality();
      Vendor vendor = this.biometricModel.getVendor();
      SearchConfig localAlgorithm = this.algorithm;
      LocalIndexOperations localIndex = (LocalIndexOperations) fasterCardIndex;
      if (localHash == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("hash")), zzfr.class.getName());
      }
      if (localIndexFileMetadata == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("localIndexFileMetadata")), zzfr.class.getName());
      }
      if (modality == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("modality")), zzfr.class.getName());
      }
      if (vendor == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("vendor")), zzfr.class.getName());
      }
      if (localAlgorithm == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("algorithm")), zzfr.class.getName());
      }
      Single localResult;
      // Large local index files are searched in four parts whose results are combined
      if (LocalIndexOperations.getIndexFile(localIndexFileMetadata, modality, vendor).length() > (localOutputLength + 4) * 4000) {
         // The four searches are passed 1, 2, 3 and 4 together with the count 4; Single.zip fails
         // as soon as any one of them fails.
         localResult = Single.zip(localIndex.search(localIndexFileMetadata, 1, 4, localHash, localOutputLength, localThreshold, modality, vendor, localAlgorithm),
               localIndex.search(localIndexFileMetadata, 2, 4, localHash, localOutputLength, localThreshold, modality, vendor, localAlgorithm),
               localIndex.search(localIndexFileMetadata, 3, 4, localHash, localOutputLength, localThreshold, modality, vendor, localAlgorithm),
               localIndex.search(localIndexFileMetadata, 4, 4, localHash, localOutputLength, localThreshold, modality, vendor, localAlgorithm),
               new SortedMergeCombiner(localAlgorithm));
         if (localResult == null) {
            throw zzfr.values(new NullPointerException(), zzfr.class.getName());
         }
      } else {
         // A single search, passed 1 with the count 1, covers the whole file.
         localResult = localIndex.search(localIndexFileMetadata, 1, 1, localHash, localOutputLength, localThreshold, modality, vendor, localAlgorithm);
      }
      // The result emits only after both the Annoy and the local Single succeed; an error from
      // either fails the whole combined result.
      return Single.zip(annoyResult, localResult, ListConcatCombiner.INSTANCE);
   }
}
