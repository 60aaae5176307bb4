/*
 * Maps a Boolean to a Single. For true, it reads the first row of certificate_table through
 * CacheEntryQuery and maps it with CertificateToEntityMapper. For false, it fetches certificate
 * data from debugApi and maps it with CertificateResponseMapper. On error it resumes with the
 * Single that ThrowableToResultMapper supplies. It then zips that with
 * CertificateRepository.loadDomainCertificate() through CertificateValidator. After each operator
 * is assembled, the Single goes through values.valueOf.values(clock, ...) whenever
 * values.valueOf._init_$lambda$3 is non-null.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.values;
import o.Preconditions;

public final class CertificateLoaderFactory implements Function {
  public final CertificateExistsUseCase repository;

  public CertificateLoaderFactory(CertificateExistsUseCase certificateStore) {
    repository = certificateStore;
  }

  public final Object apply(final Object obj) {
    final boolean booleanValue = (Boolean) obj;
    if (booleanValue) {
      // The DAO is cast to DebugDatabaseImpl2, so any other implementation fails here with
      // ClassCastException.
      final DebugDatabaseImpl2 database = (DebugDatabaseImpl2) this.repository.certificateRepository.certificateDao;
      // The argument count of 0 matches the SQL, which has no bound parameters.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM certificate_table LIMIT 1", 0);
      final CacheEntryQuery callable = new CacheEntryQuery(database, query);
      // SingleFromCallable runs the query only when the Single is subscribed, and again on each
      // new subscription.
      Single single = Single.wrap(new SingleFromCallable(callable));
      final CertificateToEntityMapper instance = CertificateToEntityMapper.INSTANCE;
      Objects.requireNonNull(instance, "mapper is null");
      final Single mapSyncResult = new SingleMap(single, instance);
      Function clock = values.valueOf._init_$lambda$3;
      single = mapSyncResult;
      if (clock != null) {
        single = (Single) values.valueOf.values(clock, mapSyncResult);
      }
      Preconditions.valueOf(single, "");
      return single;
    }

    if (booleanValue) {
      throw new NoWhenBranchMatchedException();
    }
    // The remote call's Single is taken as returned, then mapped. Any error it emits is handled by
    // the resume step below.
    final Single single2 = Single.wrap(this.repository.certificateRepository.debugApi.getCertificateData());
    final CertificateResponseMapper instance2 = CertificateResponseMapper.INSTANCE;
    Objects.requireNonNull(instance2, "mapper is null");
    Single single2Sync = new SingleMap(single2, instance2);
    Function clock = values.valueOf._init_$lambda$3;
    Single assembled = single2Sync;
    if (clock != null) {
      assembled = (Single) values.valueOf.values(clock, single2Sync);
    }
    Preconditions.valueOf(assembled, "");
    if (assembled == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("<this>")), Preconditions.class.getName());
    }
    ThrowableToResultMapper callable = new ThrowableToResultMapper(this.repository.certificateRepository);
    Objects.requireNonNull(callable, "fallbackSupplier is null");
    // If the mapped remote Single fails, ThrowableToResultMapper is applied to the throwable, and
    // its Single takes over the subscription.
    assembled = new SingleResumeNext(assembled, callable);
    clock = values.valueOf._init_$lambda$3;
    if (clock != null) {
      assembled = (Single) values.valueOf.values(clock, assembled);
    }
    Preconditions.valueOf(assembled, "");
    final Single remoteCertificateVersionSingle = assembled;
    final CertificateExistsUseCase repository = this.repository;
    final CertificateRepository certificateRepository = repository.certificateRepository;
    final CertificateValidator singleSync2 = new CertificateValidator(repository);
    // zip waits for both Singles to succeed and then passes both values to CertificateValidator.
    // An error from either source fails the result. Remote errors reach zip only if the fallback
    // itself fails.
    final Single result = Single.zip(remoteCertificateVersionSingle, CertificateRepository.loadDomainCertificate(), singleSync2);
    Preconditions.valueOf(result, "");
    return result;
  }

}
