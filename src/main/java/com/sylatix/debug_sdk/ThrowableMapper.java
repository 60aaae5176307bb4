/*
 * Rx Function for an error path. Given a non-null Throwable, it ignores its contents and returns a
 * Single that loads the fallback certificate through
 * CertificateRepository.loadFallbackCertificate. That value is then flat-mapped through
 * FallbackCertificateMapper.INSTANCE.
 */
package com.sylatix.debug_sdk;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import o.values;
import o.zzfr;

/**
 * При ошибке возвращаем запасной вариант сертификата.
 */
public final class ThrowableMapper implements Function {
    public final CertificateExistsUseCase source;

    public ThrowableMapper(CertificateExistsUseCase certificateExistsUseCase) {
        this.source = certificateExistsUseCase;
    }

    @Override
    public final Object apply(Object t) {
        Throwable th = (Throwable) t;
        // A null Throwable ends in a thrown exception that zzfr.values builds around a
        // NullPointerException.
        if (th == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("it")),
                    zzfr.class.getName()
            );
        }

        CertificateRepository repository = this.source.certificateRepository;
        Single fallbackCertificateSingle = CertificateRepository.loadFallbackCertificate();

        FallbackCertificateMapper fallbackCertificateMapper = FallbackCertificateMapper.INSTANCE;
        Objects.requireNonNull(fallbackCertificateMapper, "mapper is null");
        // SingleFlatMap subscribes to the fallback Single and, on success, to the SingleSource the
        // mapper returns for that value. An error from either one becomes the error of the result.
        Single rxjava3_SingleMap = new SingleFlatMap<>(
                fallbackCertificateSingle,
                fallbackCertificateMapper
        );

        // When values.valueOf._init_$lambda$3 is set, the Single is replaced by what
        // values.valueOf.values returns for it; otherwise the SingleFlatMap is returned as built.
        Function singleAssembly = values.valueOf._init_$lambda$3;
        if (singleAssembly != null) {
            rxjava3_SingleMap = (Single) values.valueOf.values(singleAssembly, rxjava3_SingleMap);
        }

        zzfr.valueOf(rxjava3_SingleMap, "");
        return rxjava3_SingleMap;
    }
}
