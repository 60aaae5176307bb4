/*
 * Resolves the "SessionDebugData" directory through storage; the result is cast to File.
 */
package com.sylatix.debug_sdk

import java.io.File

class SessionDebugDataFileProvider(
        private val storage: DebugDataManager) : Function0<File> {
  override fun invoke(): File = storage.getDebugDataDirectoryUseCase(DirectoryParam("SessionDebugData")) as File
}
