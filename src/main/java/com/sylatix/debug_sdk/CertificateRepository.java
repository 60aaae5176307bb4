/*
 * Supplies certificate strings from DebugNativeLib as RxJava singles and stores certificate
 * entities. Each static loader wraps a native getter in Single.fromCallable, so the native call
 * runs on each subscription rather than when the loader is called. Each loader then maps the
 * string through its own mapper singleton. saveCertificate writes through the DAO inside a Room
 * transaction. The constructor stores the API service and the DAO, and saveCertificate casts the
 * DAO to DebugDatabaseImpl2.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.DebugNativeLib;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.values;
import o.zzfr;

public final class CertificateRepository extends NetworkErrorMapper {
    /**
     * Declared as BaseDebugComponent, but saveCertificate and CertificateExistsUseCase both cast
     * it to DebugDatabaseImpl2.
     */
    public final BaseDebugComponent certificateDao;
    public final DebugApiService debugApi;

    public CertificateRepository(DebugApiService debugApiService, BaseDebugComponent baseDebugComponent) {
        if (debugApiService == null) {
            zzfr.RemoteActionCompatParcelizer("debugApi");
        }
        if (baseDebugComponent == null) {
            zzfr.RemoteActionCompatParcelizer("certificateDao");
        }
        this.debugApi = debugApiService;
        this.certificateDao = baseDebugComponent;
    }

    public static final String getFallbackCertificate() {
        return DebugNativeLib.getFallbackCertificate();
    }

    // Wraps the bundled fallback certificate in a single mapped to certificate data.
    public static Single loadFallbackCertificate() {
        Single certificateSingle = Single.fromCallable((Callable<String>) CertificateRepository::getFallbackCertificate);
        StringToWrapperMapper mapper = StringToWrapperMapper.instance;
        Objects.requireNonNull(mapper, "mapper is null");
        // StringToWrapperMapper converts the fallback string, while the domain loader below uses
        // StringToDebugStringFunction instead.
        Single mappedSingle = new SingleMap<>(certificateSingle, mapper);
        // When values.valueOf._init_$lambda$3 is set, the mapped single is replaced by what
        // values.valueOf.values returns for it.
        Function assemblyHook = values.valueOf._init_$lambda$3;
        if (assemblyHook != null) {
            mappedSingle = (Single) values.valueOf.values(assemblyHook, mappedSingle);
        }
        zzfr.valueOf(mappedSingle, "");
        return mappedSingle;
    }

    public static final String getDomainCertificate() {
        return DebugNativeLib.getDomainCertificate();
    }

    public final void saveCertificate(CertificateEntity certificateEntity) {
        if (certificateEntity == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("certificateEntity")), zzfr.class.getName());
        }
        // The cast requires certificateDao to be a DebugDatabaseImpl2; anything else throws
        // ClassCastException.
        DebugDatabaseImpl2 dao = (DebugDatabaseImpl2) this.certificateDao;
        // Room throws here if this blocking transaction is entered from a suspending transaction
        // context.
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            // The row id returned by the insert is discarded.
            dao.sessionDao.insertAndReturnId(certificateEntity);
            dao.database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached, so
            // an insert that throws rolls the transaction back.
            dao.database.endTransaction();
        }
    }

    // Wraps the domain certificate in a single mapped to certificate data.
    public static Single loadDomainCertificate() {
        // The same deferred pattern as loadFallbackCertificate, so
        // DebugNativeLib.getDomainCertificate runs once per subscription.
        Single certificateSingle = Single.fromCallable((Callable<String>) CertificateRepository::getDomainCertificate);
        StringToDebugStringFunction mapper = StringToDebugStringFunction.INSTANCE;
        Objects.requireNonNull(mapper, "mapper is null");
        Single mappedSingle = new SingleMap<>(certificateSingle, mapper);
        Function assemblyHook = values.valueOf._init_$lambda$3;
        if (assemblyHook != null) {
            mappedSingle = (Single) values.valueOf.values(assemblyHook, mappedSingle);
        }
        zzfr.valueOf(mappedSingle, "");
        return mappedSingle;
    }
}
