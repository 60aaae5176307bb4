package com.sylatix.debug_sdk

import java.util.Objects
import o.`Clock$_CC`
import o.`RemoteCreator$RemoteCreatorException`
import o.toArrayList
import o.values

class SessionUploadFunction(
        private val sessionManager: DebugSessionManager) : Function1<SessionDataParams, toArrayList> {
  override fun invoke(session: SessionDataParams): toArrayList {
    val preFetchData: `Clock$_CC`<ChallengeData?> = sessionManager.getChallengeUseCase(SessionId(session.sessionId))
    val preFetchImages: `Clock$_CC`<SessionFileData> =
        sessionManager.getSessionFilesDataUseCase(SessionFilesRequest(session.sessionId))
    // Pairs the challenge, which may be null, with the session files.
    val requestData: `Clock$_CC`<Pair<ChallengeData?, SessionFileData>> = `Clock$_CC`.ReaderException<ChallengeData?, SessionFileData, Pair<ChallengeData?, SessionFileData>>(preFetchData, preFetchImages, ChallengeFilesPairer)
    val mapper = CombinedSourcesMapper(sessionManager, session)
    // Throws NullPointerException with this message if mapper is null.
    Objects.requireNonNull(mapper, "mapper is null")
    var completable: toArrayList = `RemoteCreator$RemoteCreatorException`(requestData, mapper)
    // Apply the global assembly hook, if one is set
    val onAssembly = values.valueOf.`ActivityViewModelLazyKt$viewModels$1`
    // With no hook set, the value built above is returned unchanged.
    if (onAssembly != null) {
      completable = values.valueOf.values(onAssembly, completable)
    }
    return completable
  }
}
