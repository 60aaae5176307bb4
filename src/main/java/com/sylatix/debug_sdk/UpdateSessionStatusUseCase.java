/*
 * Updates a stored debug session as a Completable. invoke checks the SessionParam and its
 * sessionId and data for null, then hands the write to DeleteSessionsCallable2 over the
 * repository's DebugDatabaseImpl. The write is deferred, so nothing reaches the database until the
 * Completable is subscribed.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import io.reactivex.rxjava3.core.Completable;
import o.zzfr;

public final class UpdateSessionStatusUseCase implements UseCase.CompletableUseCase {
  public final SessionRepository sessionRepository;

  public UpdateSessionStatusUseCase(SessionRepository sessionRepository) {
    if (sessionRepository == null)
      zzfr.RemoteActionCompatParcelizer("sessionRepository");
    this.sessionRepository = sessionRepository;
  }

  @Override
  public final Completable invoke(Object input) {
    SessionParam param = (SessionParam) input;
    if (param == null) {
      // Each null check throws during invoke itself, so a bad param fails before any Completable
      // is returned rather than when one is subscribed.
      throw zzfr.values(new NullPointerException(zzfr.HWType("param")), zzfr.class.getName());
    } else {
      SessionRepository repository = this.sessionRepository;
      String sessionId = param.sessionId;
      String data = param.data;
      if (sessionId == null) {
        throw zzfr.values(new NullPointerException(zzfr.HWType("sessionId")), zzfr.class.getName());
      }
      if (data == null) {
        throw zzfr.values(new NullPointerException(zzfr.HWType("data")), zzfr.class.getName());
      }
      // The cast requires the repository's sessionDao to be a DebugDatabaseImpl; anything else throws
      // ClassCastException.
      DebugDatabaseImpl sessionDao = (DebugDatabaseImpl) repository.sessionDao;
      // fromCallable runs the callable again on each subscription, so subscribing twice performs
      // the write twice.
      return Completable.fromCallable(new DeleteSessionsCallable2(sessionDao, true, data, sessionId));
    }
  }
}
