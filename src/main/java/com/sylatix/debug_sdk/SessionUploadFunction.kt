package com.sylatix.debug_sdk

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Objects
import o.`Clock$_CC`
import o.`RemoteCreator$RemoteCreatorException`
import o.toArrayList
import o.values

class SessionUploadFunction(
        private val sessionManager: DebugSessionManager) : Function1<SessionDataParams, toArrayList> {
  override fun invoke(session: SessionDataParams): toArrayList {
    val preFetchData: `Clock$_CC`<ChallengeData?> = sessionManager.challengeUseCase(SessionId2(session.sessionId)) as `Clock$_CC`<ChallengeData?>
    val preFetchImages: `Clock$_CC`<List<SessionFileData>> =
        sessionManager.sessionFilesDataUseCase(SessionId(session.sessionId)) as `Clock$_CC`<List<SessionFileData>>
    // Pairs the challenge, which may be null, with the session files.
    val requestData: `Clock$_CC`<Pair<ChallengeData?, List<SessionFileData>>> = `Clock$_CC`.ReaderException<ChallengeData?, List<SessionFileData>, Pair<ChallengeData?, List<SessionFileData>>>(preFetchData, preFetchImages, ChallengeFilesPairer.INSTANCE as BiFunction<ChallengeData?, List<SessionFileData>, Pair<ChallengeData?, List<SessionFileData>>>)
    val mapper = CombinedSourcesMapper(sessionManager, session)
    // Throws NullPointerException with this message if mapper is null.
    Objects.requireNonNull(mapper, "mapper is null")
    var completable: toArrayList = `RemoteCreator$RemoteCreatorException`<Any>(requestData, mapper)
    // Apply the global assembly hook, if one is set
    val onAssembly = values.valueOf.`ActivityViewModelLazyKt$viewModels$1`
    // With no hook set, the value built above is returned unchanged.
    if (onAssembly != null) {
      completable = values.valueOf.values(onAssembly, completable) as toArrayList
    }
    return completable
  }
}
