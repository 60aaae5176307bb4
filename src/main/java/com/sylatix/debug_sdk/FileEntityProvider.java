/*
 * Injection Provider that, on each get(), takes a FileRepository from its source provider and
 * wraps it in a new SaveDebugFileUseCase.
 */
package com.sylatix.debug_sdk;

import javax.inject.Provider;

public final class FileEntityProvider implements Provider {
   public final Provider source;

   public FileEntityProvider(Provider source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      FileRepository repository = (FileRepository)this.source.get();
      return new SaveDebugFileUseCase(repository);
   }
}
