/*
 * Checks whether any certificate in certificate_table is still valid and hands the query result to
 * a follow-up single. invoke captures the current time and binds it into a Room EXISTS query run
 * by CertificateExistsQuery. The result is flat-mapped through CertificateLoaderFactory, and
 * errors are routed to ThrowableMapper. Both factories take this use case, which exposes its
 * repository through getRepository. When values.valueOf._init_$lambda$3 is non-null, the single is
 * passed through values.valueOf.values after each assembly step.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext;
import o.values;
import o.zzfr;

public final class CertificateExistsUseCase implements UseCase.SingleNoParamUseCase {
  public final CertificateRepository certificateRepository;

  public static final CertificateRepository getRepository(CertificateExistsUseCase useCase) {
    return useCase.certificateRepository;
  }

  public CertificateExistsUseCase(CertificateRepository certificateRepository) {
    if (certificateRepository == null)
      zzfr.RemoteActionCompatParcelizer("certificateRepository");
    this.certificateRepository = certificateRepository;
  }

  @Override
  public final Single invoke() {
    CertificateRepository repository = this.certificateRepository;
    // The time is read once per invoke. Validity uses a strict comparison, so with now = 1000 a
    // row with validity_time 1000 does not count and a row with 1001 does.
    long currentTimeMillis = System.currentTimeMillis();
    DebugDatabaseImpl2 certificateDao = (DebugDatabaseImpl2) repository.certificateDao;
    // The 1 is the number of bind arguments, and bindLong below fills that single placeholder at
    // index 1.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM certificate_table WHERE validity_time > ?)",
        1);
    query.bindLong(1, currentTimeMillis);
    CertificateExistsQuery callable = new CertificateExistsQuery(certificateDao, query);
    Single existsSingle = Single.wrap(new SingleFromCallable(callable));
    CertificateLoaderFactory mapper = new CertificateLoaderFactory(this);
    Objects.requireNonNull(mapper, "mapper is null");
    // The mapper receives the query result and returns the single that becomes this use case's
    // value.
    Single mappedSingle = new SingleFlatMap<>(existsSingle, mapper);
    Function assemblyHook = values.valueOf._init_$lambda$3;
    Single assembledSingle = assemblyHook != null ? (Single) values.valueOf.values(assemblyHook, mappedSingle) : mappedSingle;
    ThrowableMapper fallbackSupplier = new ThrowableMapper(this);
    Objects.requireNonNull(fallbackSupplier, "fallbackSupplier is null");
    // Errors from the query or from the flat-mapped single are passed to ThrowableMapper, which
    // supplies the single to continue with.
    Single resultSingle = new SingleResumeNext<>(assembledSingle, fallbackSupplier);
    Function resultHook = values.valueOf._init_$lambda$3;
    if (resultHook != null) {
      resultSingle = (Single) values.valueOf.values(resultHook, resultSingle);
    }
    zzfr.valueOf(resultSingle, "");
    return resultSingle;
  }
}
