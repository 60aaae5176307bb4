/*
 * Maps serialized issues text to a Completable. Blank text completes at once without an upload.
 * Any other text is passed, with the ChallengeData held since construction, to
 * DebugSessionManager.uploadChallengeDataRx.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.core.Completable;
import o.Preconditions;

public final class IssuesInfoMapper implements Function {
  public final DebugSessionManager repository;

  public final ChallengeData issuesSerializer;

  public IssuesInfoMapper(DebugSessionManager repository, ChallengeData challengeData) {
    this.repository = repository;
    this.issuesSerializer = challengeData;
  }

  public final Object apply(final Object obj) {
    String serializedIssuesInfo = (String) obj;
    if (serializedIssuesInfo == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("serializedIssuesInfo")), Preconditions.class.getName());
    }
    // When this check on the serialized text holds, no upload is made and
    // Completable.complete() is returned in its place.
    if (StringsKt.isBlank((CharSequence) serializedIssuesInfo)) {
      // Empty text and whitespace-only text such as "  \n" both count as blank here.
      return Completable.complete();
    }
    // The ChallengeData passed here is the one given to the constructor, the same for every text
    // this instance maps.
    return repository.uploadChallengeDataRx(serializedIssuesInfo, issuesSerializer);
  }
}
