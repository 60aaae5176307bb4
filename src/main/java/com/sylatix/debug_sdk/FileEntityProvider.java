package com.sylatix.debug_sdk;

import support.BaseProvider;
import support.Provider;
import support.ProviderSource;

/**
 * Each get() builds a new SaveDebugFileUseCase around whatever repository the source returns at
 * that moment.
 */
public final class FileEntityProvider implements Provider {
   public final BaseProvider source;

   public FileEntityProvider(ProviderSource source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      FileRepository repository = (FileRepository)this.source.get();
      return new SaveDebugFileUseCase(repository);
   }
}
