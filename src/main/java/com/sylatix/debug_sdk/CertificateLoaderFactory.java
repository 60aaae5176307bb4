package com.sylatix.debug_sdk;

import androidx.room.RoomSQLiteQuery;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import o.SingleBase;
import o.DefaultClock;
import o.getEpicenter;
import o.getModuleContext;
import o.getRemoteVersion;
import o.values;
import o.Preconditions;

public final class CertificateLoaderFactory implements DefaultClock {
  public final CertificateExistsUseCase repository;

  public CertificateLoaderFactory(CertificateExistsUseCase certificateStore) {
    repository = certificateStore;
  }

  /**
   * true reads a certificate from the local table. false fetches from the remote API, with a
   * fallback on error, and combines the result with the domain certificate.
   */
  public final Object apply(final Object obj) {
    final boolean booleanValue = (Boolean) obj;
    if (booleanValue) {
      final DebugDatabaseImpl2 database = (DebugDatabaseImpl2) this.repository.certificateRepository.certificateDao;
      // LIMIT 1 with no ORDER BY means that when several rows exist, SQLite decides which one is
      // returned.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM certificate_table LIMIT 1", 0);
      final CacheEntryQuery callable = new CacheEntryQuery(database, query);
      SingleBase single = SingleBase.values(new getEpicenter(callable));
      final CertificateToEntityMapper instance = CertificateToEntityMapper.INSTANCE;
      Objects.requireNonNull(instance, "mapper is null");
      final SingleBase mapSyncResult = new getRemoteVersion(single, instance);
      DefaultClock clock = values.valueOf._init_$lambda$3;
      single = mapSyncResult;
      // The single passes through the clock only when one is set. Otherwise it stays as built. The
      // false branch repeats this after each step.
      if (clock != null) {
        single = (SingleBase) values.valueOf.values(clock, mapSyncResult);
      }
      Preconditions.valueOf(single, "");
      return single;
    }

    if (booleanValue) {
      throw new NoWhenBranchMatchedException();
    }
    final SingleBase single2 = SingleBase.wrap(this.repository.certificateRepository.debugApi.getCertificateData());
    final CertificateResponseMapper instance2 = CertificateResponseMapper.INSTANCE;
    Objects.requireNonNull(instance2, "mapper is null");
    SingleBase single2Sync = new getRemoteVersion(single2, instance2);
    DefaultClock clock = values.valueOf._init_$lambda$3;
    SingleBase assembled = single2Sync;
    if (clock != null) {
      assembled = (SingleBase) values.valueOf.values(clock, single2Sync);
    }
    Preconditions.valueOf(assembled, "");
    if (assembled == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("<this>")), Preconditions.class.getName());
    }
    // Errors from the remote call are handed to ThrowableToResultMapper, built from the same
    // repository, as the fallback supplier.
    ThrowableToResultMapper callable = new ThrowableToResultMapper(this.repository.certificateRepository);
    Objects.requireNonNull(callable, "fallbackSupplier is null");
    assembled = new getModuleContext(assembled, callable);
    clock = values.valueOf._init_$lambda$3;
    if (clock != null) {
      assembled = (SingleBase) values.valueOf.values(clock, assembled);
    }
    Preconditions.valueOf(assembled, "");
    final SingleBase remoteCertificateVersionSingle = assembled;
    final CertificateExistsUseCase repository = this.repository;
    final CertificateRepository certificateRepository = repository.certificateRepository;
    final CertificateValidator singleSync2 = new CertificateValidator(repository);
    // Joins the remote result and the domain certificate single through CertificateValidator into
    // one single.
    final SingleBase result = SingleBase.ReaderException(remoteCertificateVersionSingle, CertificateRepository.loadDomainCertificate(), singleSync2);
    Preconditions.valueOf(result, "");
    return result;
  }

}
