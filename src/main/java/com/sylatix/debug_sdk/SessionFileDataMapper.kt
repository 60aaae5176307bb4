/*
 * Uploads one session file and then deletes it.
 */
package com.sylatix.debug_sdk

import io.reactivex.rxjava3.core.Completable

class SessionFileDataMapper(
        private val sessionManager: DebugSessionManager,
        private val fileDataHelper: ChallengeData?) : Function1<SessionFileData, Completable> {
  override fun invoke(sessionFileData: SessionFileData): Completable {
    val uploadSessionDebugFileObservables =
        sessionManager.uploadSessionFile(sessionFileData, fileDataHelper)
    val deleteDebugFile =
        sessionManager.deleteDebugFileRx(sessionFileData)
    // The delete runs only after the upload completes, so a failed upload leaves the file in
    // place.
    return Completable.concatArray(uploadSessionDebugFileObservables, deleteDebugFile)
  }
}
