/*
 * Uploads a session's data. It fetches challenge data and the session's file list in parallel,
 * pairs them, and passes the pair with a CombinedSourcesMapper to
 * `RemoteCreator$RemoteCreatorException` to build the Completable.
 */
package com.sylatix.debug_sdk

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Objects
import io.reactivex.rxjava3.core.Single
import o.`RemoteCreator$RemoteCreatorException`
import io.reactivex.rxjava3.core.Completable
import o.values

class SessionUploadFunction(
        private val sessionManager: DebugSessionManager) : Function1<SessionDataParams, Completable> {
  override fun invoke(session: SessionDataParams): Completable {
    val preFetchData: Single<ChallengeData> = sessionManager.challengeUseCase(SessionId2(session.sessionId)) as Single<ChallengeData>
    val preFetchImages: Single<List<SessionFileData>> =
        sessionManager.sessionFilesDataUseCase(SessionId(session.sessionId)) as Single<List<SessionFileData>>
    // zip emits only when both Singles succeed; an error from either fails the whole result.
    val requestData: Single<Pair<ChallengeData?, List<SessionFileData>>> = Single.zip<ChallengeData, List<SessionFileData>, Pair<ChallengeData?, List<SessionFileData>>>(preFetchData, preFetchImages, ChallengeFilesPairer.INSTANCE as BiFunction<ChallengeData, List<SessionFileData>, Pair<ChallengeData?, List<SessionFileData>>>)
    val mapper = CombinedSourcesMapper(sessionManager, session)
    Objects.requireNonNull(mapper, "mapper is null")
    var completable: Completable = `RemoteCreator$RemoteCreatorException`<Any>(requestData, mapper)
    // Apply the global assembly hook, if one is set
    val onAssembly = values.valueOf.`ActivityViewModelLazyKt$viewModels$1`
    // With no hook set, the completable built above is returned as is.
    if (onAssembly != null) {
      completable = values.valueOf.values(onAssembly, completable) as Completable
    }
    return completable
  }
}
