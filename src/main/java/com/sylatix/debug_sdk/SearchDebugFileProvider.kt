package com.sylatix.debug_sdk

import java.io.File

class SearchDebugFileProvider(
        private val storage: DebugSessionScheduler) : Function0<File> {
  /**
   * The directory name must match where search data is read.
   */
  override fun invoke(): File = storage.getDebugDataDirectoryUseCase(DirectoryParam("SearchDebugData"))
}
