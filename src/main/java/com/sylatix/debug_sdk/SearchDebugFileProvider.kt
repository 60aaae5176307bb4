/*
 * Resolves the "SearchDebugData" directory through storage; throws ClassCastException if the
 * result isn't a File.
 */
package com.sylatix.debug_sdk

import java.io.File

class SearchDebugFileProvider(
        private val storage: DebugSearchDataManager) : Function0<File> {
  override fun invoke(): File = storage.debugDataDirectoryUseCase(DirectoryParam("SearchDebugData")) as File
}
