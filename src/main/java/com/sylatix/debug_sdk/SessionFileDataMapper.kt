package com.sylatix.debug_sdk

import o.toArrayList

class SessionFileDataMapper(
        private val sessionManager: DebugSessionManager,
        private val fileDataHelper: ChallengeData?) : Function1<SessionFileData, toArrayList> {
  override fun invoke(sessionFileData: SessionFileData): toArrayList {
    val uploadSessionDebugFileObservables =
        sessionManager.uploadSessionFile(sessionFileData, fileDataHelper)
    val deleteDebugFile =
        sessionManager.deleteDebugFileRx(sessionFileData)
    // The upload is passed before the delete, and fileDataHelper is handed on unchecked.
    return toArrayList.HWType(uploadSessionDebugFileObservables, deleteDebugFile)
  }
}
