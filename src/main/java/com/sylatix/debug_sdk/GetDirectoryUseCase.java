/*
 * Resolves a named private directory of the app through the Context held by ContextHolder.
 * Context.getDir creates the directory if it is missing and returns it as a File, so each call
 * yields an existing directory.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import java.io.File;

import o.NullChecks;

public final class GetDirectoryUseCase implements UseCase.SyncUseCase {
   public final ContextHolder storageRepository;

   public GetDirectoryUseCase(ContextHolder storageRepository) {
      if (storageRepository == null) {
         NullChecks.RemoteActionCompatParcelizer("storageRepository");
      }

      this.storageRepository = storageRepository;
   }

   @Override
   public final Object invoke(Object param) {
      DirectoryParam directoryParam = (DirectoryParam) param;
      if (directoryParam == null) {
         throw NullChecks.values(new NullPointerException(NullChecks.HWType("param")), NullChecks.class.getName());
      } else {
         ContextHolder contextHolder = this.storageRepository;
         String name = directoryParam.directoryName;
         if (name == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("name")), NullChecks.class.getName());
         } else {
            // Mode 0 is Context.MODE_PRIVATE, and Android stores the directory as "app_" plus the
            // name inside the app's data directory, so "logs" becomes app_logs.
            File dir = contextHolder.context.getDir(name, 0);
            NullChecks.valueOf(dir, "");
            return dir;
         }
      }
   }
}
