package com.sylatix.debug_sdk;

import java.util.Objects;

import o.Clock$_CC;
import o.DefaultClock;
import o.SupportFragmentWrapper;
import o.values;
import o.zzfr;

/**
 * При ошибке возвращаем запасной вариант сертификата.
 */
public final class ThrowableMapper implements DefaultClock {
    public final CertificateExistsUseCase source;

    public ThrowableMapper(CertificateExistsUseCase certificateExistsUseCase) {
        this.source = certificateExistsUseCase;
    }

    /**
     * For any non-null error the result is the fallback certificate Single, mapped by
     * FallbackCertificateMapper. The throwable is only null-checked.
     */
    @Override
    public final Object apply(Object t) {
        Throwable th = (Throwable) t;
        if (th == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("it")),
                    zzfr.class.getName()
            );
        }

        CertificateRepository repository = this.source.certificateRepository;
        Clock$_CC fallbackCertificateSingle = CertificateRepository.loadFallbackCertificate();

        FallbackCertificateMapper fallbackCertificateMapper = FallbackCertificateMapper.INSTANCE;
        Objects.requireNonNull(fallbackCertificateMapper, "mapper is null");
        Clock$_CC rxjava3_SingleMap = new SupportFragmentWrapper<>(
                fallbackCertificateSingle,
                fallbackCertificateMapper
        );

        // If a Single assembly hook is installed, its result replaces the mapped Single, and that
        // result is what gets returned.
        DefaultClock singleAssembly = values.valueOf._init_$lambda$3;
        if (singleAssembly != null) {
            rxjava3_SingleMap = (Clock$_CC) values.valueOf.values(singleAssembly, rxjava3_SingleMap);
        }

        zzfr.valueOf(rxjava3_SingleMap, "");
        return rxjava3_SingleMap;
    }
}
