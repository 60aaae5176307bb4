/*
 * Dependency-injection Provider that builds a new ScoreFusionSearchManager on every get, taking
 * its marker, repository and time collector from three other providers.
 */
package com.sylatix.similarity_search;

import javax.inject.Provider;

public final class SearchFactory implements Provider {

   public final Provider markerProvider;
   public final Provider repositoryProvider;
   public final Provider tokenProvider;

   public SearchFactory(
      Provider markerProvider,
      Provider repositoryProvider,
      Provider tokenProvider
   ) {
      this.markerProvider = markerProvider;
      this.repositoryProvider = repositoryProvider;
      this.tokenProvider = tokenProvider;
   }

   @Override
   public final Object get() {
      // Queried in the order marker, repository, time collector; a wrongly typed value fails its
      // cast with ClassCastException.
      SearchableMarker marker = (SearchableMarker)this.markerProvider.get();
      IndexRepository repository = (IndexRepository)this.repositoryProvider.get();
      return new ScoreFusionSearchManager(
         marker,
         repository,
         (TimeCollector)this.tokenProvider.get()
      );
   }
}
