package com.sylatix.similarity_search;

import common.InstanceFactory;
import common.ProviderHandle;
import common.ProviderSource;

/**
 * Each get() builds a new ScoreFusionSearchManager from fresh provider values: marker, repository,
 * then time collector.
 */
public final class SearchFactory implements InstanceFactory {

   public final ProviderHandle markerProvider;
   public final ProviderHandle repositoryProvider;
   public final ProviderHandle tokenProvider;

   public SearchFactory(
      ProviderSource markerProvider,
      ProviderSource repositoryProvider,
      ProviderSource tokenProvider
   ) {
      this.markerProvider = markerProvider;
      this.repositoryProvider = repositoryProvider;
      this.tokenProvider = tokenProvider;
   }

   @Override
   public final Object get() {
      SearchableMarker marker = (SearchableMarker)this.markerProvider.get();
      IndexRepository repository = (IndexRepository)this.repositoryProvider.get();
      return new ScoreFusionSearchManager(
         marker,
         repository,
         (TimeCollector)this.tokenProvider.get()
      );
   }
}
